/*
 * Holds monthly, yearly and weekly product details, with equality, hashing and text written out by
 * hand. equals compares only the three details. hashCode mixes those same three after a fixed
 * prefix, so two equal states always hash alike.
 */
package app.billing

import com.android.billingclient.api.ProductDetails
import com.applovin.impl.u8_2

class MainState(
    val monthlyProductDetails: ProductDetails?,
    val yearlyProductDetails: ProductDetails?,
    val weeklyProductDetails: ProductDetails?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainState) return false
        return monthlyProductDetails == other.monthlyProductDetails &&
            yearlyProductDetails == other.yearlyProductDetails &&
            weeklyProductDetails == other.weeklyProductDetails
    }

    // The four subscription flags are always false and purchases is always null.
    override fun hashCode(): Int {
        // false.hashCode() is 1237, so the four flag steps always produce 1,180,474,048 before any
        // product details are mixed in. The later steps may wrap around through Int overflow.
        val flagHash = false.hashCode()
        var result = flagHash * 31
        result = (flagHash + result) * 31
        result = (flagHash + result) * 31
        result = (flagHash + result) * 31
        // A null detail adds 0 before the multiply by 31.
        result = (result + (monthlyProductDetails?.hashCode() ?: 0)) * 31
        result = (result + (yearlyProductDetails?.hashCode() ?: 0)) * 31
        return (result + (weeklyProductDetails?.hashCode() ?: 0)) * 31
    }

    override fun toString(): String {
        val flag = false
        val builder = StringBuilder("MainState(hasRenewableMonthly=")
        builder.append(flag)
        builder.append(", hasPrepaidMonthly=")
        builder.append(flag)
        builder.append(", hasRenewableYearly=")
        u8_2.A(builder, flag, ", hasPrepaidYearly=", flag, ", monthlyProductDetails=")
        // Details are appended as objects, so a null field prints as null; the purchases part is
        // fixed text.
        return builder.append(monthlyProductDetails).append(", yearlyProductDetails=").append(yearlyProductDetails)
            .append(", weeklyProductDetails=").append(weeklyProductDetails).append(", purchases=null)").toString()
    }
}
