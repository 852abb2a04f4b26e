package com.app.redpacket

/**
 * The configuration list reply; no caller reads its fields yet.
 */
class ConfigListItem
