/*
 * Robolectric tests that call the services from DataRepository directly and read each rx
 * Observable with toBlocking().first(). They cover a reflective write and read of every table in
 * DatabaseHelper.TABLES and the dates a budget gets from its cycle. They also cover weekly spend
 * totals per category with the first charge date, recurring configs looked up by fund account, and
 * the account types, groups and parent lookup. User u1 owns the data, and u2 checks that another
 * user's rows stay out.
 */
package com.lormevio.accounting.service;

import static org.junit.Assert.*;

import android.content.Context;

import com.lormevio.accounting.TestUtil;
import com.lormevio.accounting.data.SpendRecord;
import com.lormevio.accounting.db.*;
import com.lormevio.accounting.db.ormlite.JZDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final User user = new User("u1", false);
    private final DataRepository repo = DataRepository.getInstance();

    @Test
    @SuppressWarnings("unchecked")
    public void everyTableStoresAndReadsARow() throws Exception {
        // Each table is cleared first so the expected count is exactly one, then gets one row
        // built with the no-arg constructor and read back.
        for (Class<?> table : DatabaseHelper.TABLES) {
            JZDao<Object, Object> dao = DatabaseHelper.getHelper(ctx).dao((Class<Object>) table);
            dao.deleteBuilder().delete();
            Object row = table.getDeclaredConstructor().newInstance();
            for (Field f : table.getDeclaredFields()) {
                if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // Each non-static String field holds its own name, giving every such column a
                    // distinct non-null value, e.g. configId holds "configId"; other field types
                    // keep their constructed values.
                    f.set(row, f.getName());
                }
            }
            dao.create(row);
            assertEquals(table.getSimpleName(), 1, dao.queryForAll().size());
        }
    }

    @Test
    public void budgetPeriodFromCycleAndLookupByDate() {
        BudgetService bs = repo.getBudgetService();
        assertNull(bs.getBudget(ctx, user, new Date()).toBlocking().first());
        LocalDate today = LocalDate.now();
        // Cycle 0 runs from Monday to Sunday, 1 over the calendar month and 2 over the calendar
        // year; on Wednesday 2024-05-15 these give 05-13 to 05-19, 05-01 to 05-31 and 01-01 to
        // 12-31.
        assertPeriod(save(bs, "w", 0), today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
                today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)));
        assertPeriod(save(bs, "m", 1), today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth()));
        assertPeriod(save(bs, "y", 2), today.withDayOfYear(1), LocalDate.of(today.getYear(), 12, 31));
        assertEquals(3, bs.getBudgetsAtDate(ctx, user, new Date()).toBlocking().first().size());
        assertTrue(bs.deleteBudget(ctx, user, "w").toBlocking().first());
        assertTrue(bs.deleteBudget(ctx, user, "y").toBlocking().first());
        assertNull(bs.getBudget(ctx, user, "w").toBlocking().first());
        // After both deletes, only the monthly budget covers today.
        assertEquals("m", bs.getBudget(ctx, user, new Date()).toBlocking().first().getBudgetId());
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        // A date a year ahead lies past the monthly period, so nothing matches.
        assertNull(bs.getBudget(ctx, user, nextYear.getTime()).toBlocking().first());
        assertNull(bs.getBudget(ctx, new User("u2", false), new Date()).toBlocking().first());
    }

    /**
     * Reads the budget back by id after the save reports success, so the dates checked are the
     * ones the service stored.
     */
    private Budget save(BudgetService bs, String id, int cycle) {
        Budget b = new Budget(id);
        b.setUser(user);
        b.setType(cycle);
        b.setBudgetMoney(3000);
        assertTrue(bs.saveBudget(ctx, b).toBlocking().first());
        return bs.getBudget(ctx, user, id).toBlocking().first();
    }

    /**
     * Dates are compared as ISO strings such as "2024-05-13", the form LocalDate.toString gives.
     */
    private static void assertPeriod(Budget b, LocalDate start, LocalDate end) {
        assertEquals(start.toString(), b.getRaw().startDate);
        assertEquals(end.toString(), b.getRaw().endDate);
    }

    @Test
    public void categorySpendsOfTheWeekAndFirstChargeDate() throws Exception {
        ChargeService cs = repo.getChargeService();
        assertNull(cs.getFirstChargeDate(ctx, "u1", null).toBlocking().first());
        charge("u1", "1001", "2024-05-13", 10);   // Monday
        charge("u1", "1001", "2024-05-19", 5);    // Sunday
        charge("u1", "1002", "2024-05-15", 7);
        charge("u1", "1001", "2024-05-12", 100);  // previous week
        charge("u1", "1001", "2024-05-20", 100);  // next week
        charge("u1", "2001", "2024-05-15", 100);  // income
        charge("u2", "1001", "2024-01-01", 100);  // other user
        Calendar wednesday = new GregorianCalendar(2024, Calendar.MAY, 15);
        rx.Observable<List<SpendRecord>> spends = cs.getCategorySpends(ctx, wednesday, 0, user, 1, "0", null);
        // The calendar is shifted after the call but before the read, and the first result still
        // covers 13 to 19 May, so the period is fixed when getCategorySpends is called.
        wednesday.add(Calendar.MONTH, -1);
        List<SpendRecord> records = spends.toBlocking().first();
        // Category 1001 sums 10 + 5 = 15 because the 12 and 20 May charges fall outside the week;
        // 1002 gives 7; the 2001 charge and u2's are left out.
        assertEquals(2, records.size());
        assertEquals("餐饮", records.get(0).getCategoryName());
        assertEquals("#FF7043", records.get(0).getColor());
        assertEquals(15, records.get(0).getTotalCost(), 1e-9);
        assertEquals("交通", records.get(1).getCategoryName());
        assertEquals(7, records.get(1).getTotalCost(), 1e-9);
        // The shifted date, 15 April 2024, falls in a week with no charges.
        assertTrue(cs.getCategorySpends(ctx, wednesday, 0, user, 1, "0", null).toBlocking().first().isEmpty());
        Date first = cs.getFirstChargeDate(ctx, "u1", "0").toBlocking().first();
        // u1's earliest charge is on 12 May, and u2's January charge is not counted; the expected
        // value is local midnight of that day.
        assertEquals(new GregorianCalendar(2024, Calendar.MAY, 12).getTime(), first);
    }

    private void charge(String userId, String billId, String date, double money) {
        assertTrue(TestUtil.charge(userId, billId, date, money));
    }

    @Test
    public void autoConfigsOfAnAccount() {
        AutoConfigService as = repo.getAutoConfigService();
        List<AutoConfig> configs = new ArrayList<>();
        // Two configs for a1 and one for a2, each with a fresh random id and state 1.
        for (String fund : new String[]{"a1", "a1", "a2"}) {
            AutoConfig$Raw raw = new AutoConfig$Raw();
            raw.configId = UUID.randomUUID().toString();
            raw.billId = "1001";
            raw.userId = "u1";
            raw.fundAccount = fund;
            raw.state = 1;
            configs.add(new AutoConfig(raw));
        }
        as.updateAutoConfigs(ctx, configs).toBlocking().first();
        FundAccount account = new FundAccount();
        account.setFundId("a1");
        List<AutoConfig> found = as.getAutoConfigs(ctx, account).toBlocking().first();
        assertEquals(2, found.size());
        found.get(0).setState(0);
        // Only one a1 config is left in state 1 afterwards, which would not hold if the changed
        // config had been added as a copy next to the original.
        as.updateAutoConfigs(ctx, found).toBlocking().first();
        assertEquals(1, as.getAutoConfigs(ctx, account).toBlocking().first().stream()
                .filter(c -> c.getState() == 1).count());
        // A null list yields a null result rather than an error.
        assertNull(as.updateAutoConfigs(ctx, null).toBlocking().first());
    }

    @Test
    public void fundAccountTypesGroupsAndParent() {
        FundAccountService fs = repo.getFundAccountService();
        FundAccount cash = fs.getDefaultParent(ctx).toBlocking().first();
        assertEquals("现金", cash.getAccountName());
        FundAccount credit = fs.getAccountTypes(ctx).toBlocking().first().get(2);
        FundAccount mine = new FundAccount();
        mine.setFundId("acc");
        mine.setUser(user);
        mine.setParent(credit);
        fs.saveFundAccount(ctx, mine).toBlocking().first();
        HashMap<FundAccount, List<FundAccount>> groups = fs.getAccountGroups(ctx, user).toBlocking().first();
        // Five groups are expected, and the credit type's list holds only the account just saved.
        assertEquals(5, groups.size());
        assertEquals(Collections.singletonList(mine), groups.get(credit));
        FundAccount bare = new FundAccount();
        bare.setFundId("acc");
        // An account that carries only its fund id gets its parent from the stored row, here 信用卡.
        assertEquals("信用卡", fs.getParentAccount(ctx, bare).toBlocking().first().getAccountName());
        fs.deleteFundAccount(ctx, mine).toBlocking().first();
        assertTrue(fs.getUserAccounts(ctx, user).toBlocking().first().isEmpty());
    }
}
