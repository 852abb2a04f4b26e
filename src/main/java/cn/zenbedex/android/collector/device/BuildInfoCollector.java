package cn.zenbedex.android.collector.device;

public final class BuildInfoCollector implements InfoCollector.Task {

    /**
     * Each call builds a new instance; the collector keeps no state.
     */
    public static BuildInfoCollector create() {
        return new BuildInfoCollector();
    }

    @Override
    public Object invoke() {
        return SystemServices.getBuildInfo();
    }
}
