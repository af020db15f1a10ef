/*
 * Holds one eagerly created instance with one object per service, so every caller of getInstance
 * shares the same four services. The alias getters return the same fields: getAccountTypeService
 * and getAccountGroupService give the FundAccountService, getUserBudgetService gives the
 * BudgetService and getUserChargeService gives the ChargeService.
 */
package com.lormevio.accounting.service;

/**
 * Entry point to the local services; several getters share one service.
 */
public class DataRepository {
    /**
     * Created at class load, so getInstance never returns null.
     */
    private static final DataRepository INSTANCE = new DataRepository();

    private final FundAccountService fundAccountService = new FundAccountService();
    private final AutoConfigService autoConfigService = new AutoConfigService();
    private final BudgetService budgetService = new BudgetService();
    private final ChargeService chargeService = new ChargeService();

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    public FundAccountService getFundAccountService() {
        return fundAccountService;
    }

    public FundAccountService getAccountTypeService() {
        return fundAccountService;
    }

    public FundAccountService getAccountGroupService() {
        return fundAccountService;
    }

    public AutoConfigService getAutoConfigService() {
        return autoConfigService;
    }

    public BudgetService getBudgetService() {
        return budgetService;
    }

    public BudgetService getUserBudgetService() {
        return budgetService;
    }

    public ChargeService getChargeService() {
        return chargeService;
    }

    public ChargeService getUserChargeService() {
        return chargeService;
    }
}
