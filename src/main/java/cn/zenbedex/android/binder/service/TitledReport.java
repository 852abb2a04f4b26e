package cn.zenbedex.android.binder.service;

import cn.zenbedex.android.binder.collect.CollectorTask;

/** A task whose result is a titled text report: the title goes in the fourth slot, the report in the fifth. */
public interface TitledReport extends CollectorTask {
    String getTitle();

    @Override
    String getReport();

    @Override
    default String getFourth() {
        return getTitle();
    }

    @Override
    default String getFifth() {
        return getReport();
    }
}
