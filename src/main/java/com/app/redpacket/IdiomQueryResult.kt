package com.app.redpacket

/**
 * The solar-term list reply: msg is "ok" on success; result holds the year's terms.
 */
class IdiomQueryResult(val msg: String?, val result: List<list>?)
