package com.app.redpacket

/**
 * The brain-teaser search reply; no caller reads its fields yet.
 */
class SearchResult
