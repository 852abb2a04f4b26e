package com.app.redpacket

/**
 * The body of a feedback post; no caller fills it yet.
 */
class FeedbackRequest
