package oracle.dmt.dataminer.core.model.common.build.partition;

/**
 * This enum lists the possible modes for comparing.
 */
public enum CompareMode {
    /**
     * Compare the listed models.
     */
    MODEL,
    /**
     * Compare the listed partitions.
     */
    PARTITION,
    /**
     * There is no view which contains partitioned data.
     */
    NOT_PARTITIONED;

    /**
     * Is the model or view partitioned.
     * @param mode mode to check for partition condition
     * @return True if is partitioned.
     */
    public static boolean isPartitioned(CompareMode mode) {
        // A null mode counts as partitioned, because only NOT_PARTITIONED itself makes this return
        // false.
        return !NOT_PARTITIONED.equals(mode);
    }
}
