package com.app.redpacket

/**
 * The body of a feedback post: what the user wrote, and where it came from (feedbackType).
 */
class FeedbackRequest(val content: String = "", val feedbackType: Int = 0)
