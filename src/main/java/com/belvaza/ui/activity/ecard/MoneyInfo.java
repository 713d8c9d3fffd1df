package com.belvaza.ui.activity.ecard;

/** One choice of the amount grid: a fixed amount in yuan, or (not fixed) the entry of another amount. */
class MoneyInfo {
    final String money;
    final boolean fixed;

    MoneyInfo(final String money, final boolean fixed) {
        this.money = money;
        this.fixed = fixed;
    }
}
