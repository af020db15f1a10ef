package com.lormevio.accounting.event;

/**
 * Posted on the RxBus when a budget is saved or deleted.
 */
public class BudgetChangeEvent {
}
