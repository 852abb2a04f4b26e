package com.quadazo.eeew.mortgage.result

/**
 * One period of the schedule, in units of 10,000 yuan: the payment, its principal and interest
 * parts, and the balance left after it.
 */
class MortgageRow(private val payment: Double, private val principal: Double, private val interest: Double, private val balance: Double) {
    fun payment() = payment
    fun principal() = principal
    fun interest() = interest
    fun balance() = balance
}
