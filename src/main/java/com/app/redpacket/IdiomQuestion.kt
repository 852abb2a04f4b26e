package com.app.redpacket

/**
 * One idiom-matching question; no caller reads its fields yet.
 */
class IdiomQuestion
