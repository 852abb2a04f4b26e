package com.app.redpacket

/**
 * The brain-teaser search reply: msg is "ok" on success; result holds one page of teasers.
 */
class SearchResult(val status: Int, val msg: String?, val result: Page) {
    class Page(val total: Int, val list: MutableList<BrainsBean>?)
}
