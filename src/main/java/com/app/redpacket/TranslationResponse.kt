package com.app.redpacket

/**
 * The picture translation reply; no caller reads its fields yet.
 */
class TranslationResponse
