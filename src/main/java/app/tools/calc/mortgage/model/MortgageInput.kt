package app.tools.calc.mortgage.model

/**
 * One mortgage calculation: the repayment method ("等额本息" or "等额本金"), the commercial loan
 * (busAmount in 万元, busRate in %), the provident fund loan (fundAmount, fundRate) and the term in
 * years. An absent loan has a null amount.
 */
class MortgageInput(
    var loanType: String?,
    var busAmount: String?,
    var busRate: String?,
    var fundAmount: String?,
    var fundRate: String?,
    var termYears: String?
)
