package com.lormevio.accounting.db;

/**
 * A periodic charge config, over its stored row.
 */
public class AutoConfig {
    private final AutoConfig$Raw raw;

    public AutoConfig(AutoConfig$Raw raw) {
        this.raw = raw;
    }

    public AutoConfig$Raw getRaw() {
        return raw;
    }

    public int getState() {
        return raw.state;
    }

    public void setState(int state) {
        raw.state = state;
    }
}
