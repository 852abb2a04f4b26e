package com.app.redpacket

/**
 * One corner of a translated text block; no caller reads its fields yet.
 */
class Point
