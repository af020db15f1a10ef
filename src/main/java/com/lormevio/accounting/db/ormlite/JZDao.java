/*
 * The dao class named by the table annotation, so ORMLite creates it for FundAccount and returns
 * it from DatabaseHelper.dao.
 */
package com.lormevio.accounting.db.ormlite;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * The daoClass of every table.
 */
public class JZDao<T, ID> extends BaseDaoImpl<T, ID> {
    /**
     * ORMLite calls one of these two constructors by reflection when it builds the dao, so both
     * signatures must stay public.
     */
    public JZDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public JZDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
