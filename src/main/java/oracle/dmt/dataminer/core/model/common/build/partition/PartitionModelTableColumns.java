package oracle.dmt.dataminer.core.model.common.build.partition;

/**
 * This class contains the columns names of the result partition test model
 */
public class PartitionModelTableColumns {
    /**
     * The name of the model.
     */
    public static final String COMMON_MODEL_NAME = "MODEL_NAME";
    /**
     * The id of the partition
     */
    public static final String COMMON_PARTITION_ID = "PARTITION_NAME";
    /**
     * The name of the partition
     */
    public static final String COMMON_PARTITION_NAME = "PART_VALUES";
    /**
     * The predictive confidence percent value
     * is a general measure of how well the predictions of the model in
     * this partition fit the actual data.
     */
    public static final String COMMON_PRED_CONF = "PREDICTIVE_CONFIDENCE";
    /**
     * The number of build rows in the partition
     */
    public static final String COMMON_BUILD_ROWS = "NUM_ROWS";
    /**
     * The number of test rows in the partition.
     */
    public static final String COMMON_TEST_ROWS = "TEST_ROWS";
    /**
     * The overall accuracy (in percent value) of classification model
     * for partition row set.
     */
    public static final String CLAS_ACCURACY = "ACCURACY";
    /**
     * The average accuracy (in percent value) of classification model
     * for partition row set.
     */
    public static final String CLAS_AVG_ACCURACY = "AVG_ACCURACY";
    /**
     * This is the cost of using the rows of the test table in cost matrix to
     * estimate your model.
     */
    public static final String CLAS_COST = "COST";
    // Regression columns
    /**
     * the mean of the sum of positive and the negative errors.
     * It indicates the average number of errors.
     */
    public static final String REG_MEAN_ABSOLUTE_ERROR = "MEAN_ABSOLUTE_ERROR";
    /**
     * This value provides the model mean actual value for all the rows in the test case
     */
    public static final String REG_MEAN_ACTUAL_VALUE = "MEAN_ACTUAL_VALUE";
    /**
     * This value provides the model mean predicated value for all the rows in
     * the test case.
     */
    public static final String REG_MEAN_PREDICATED_VALUE = "MEAN_PREDICATED_VALUE";
    /**
     * The mean root square error value
     */
    public static final String REG_MEAN_RMS_ERROR = "MEAN_RMS_ERROR";
}
