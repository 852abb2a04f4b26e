package com.app.redpacket

/**
 * One entry of the activity configuration; no caller reads its fields yet.
 */
class ActiveConfig
