package com.app.redpacket

/**
 * The cash task of a CashInfo; no caller reads its fields yet.
 */
class CashTask
