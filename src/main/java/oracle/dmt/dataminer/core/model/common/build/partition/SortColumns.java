/*
 * Defines a closed set of result columns, each pairing a localized display label with the column
 * name used in the partition results table. The private constructor makes the static constants the
 * only instances. The two arrays group those constants in a fixed order for each model type.
 */
package oracle.dmt.dataminer.core.model.common.build.partition;

import oracle.dmt.dataminer.core.model.CoreModelLrb;
import oracle.dmt.dataminer.core.model.CorePartitionsLrb;
import oracle.dmt.dataminer.core.res.CoreCommonLrb;

// technical column names are also used when retrieving data via SQL

/**
 * Partition model test result columns defined as a fixed set of constants
 * to allow using for UI presentation and as
 * well as by application logic
 */
public class SortColumns {
    /**
     * Labels are fetched once, when the class is initialised, and are kept in the constants.
     */
    public static final SortColumns MODEL = new SortColumns(CoreCommonLrb.get("MODEL"), PartitionModelTableColumns.COMMON_MODEL_NAME);
    /**
     * The ID maps to the PARTITION_NAME table column and the name maps to PART_VALUES, as defined
     * in PartitionModelTableColumns.
     */
    public static final SortColumns PARTITION_ID = new SortColumns(CorePartitionsLrb.get("PARTITION_ID"), PartitionModelTableColumns.COMMON_PARTITION_ID);
    public static final SortColumns PARTITION_NAME = new SortColumns(CorePartitionsLrb.get("PARTITION_NAME"), PartitionModelTableColumns.COMMON_PARTITION_NAME);
    public static final SortColumns PREDICTIVE_CONFIDENTE = new SortColumns(CoreModelLrb.get("PREDICTIVE_CONFIDENCE"), PartitionModelTableColumns.COMMON_PRED_CONF);
    public static final SortColumns BUILD_ROWS = new SortColumns(CoreModelLrb.get("BUILD_ROWS"), PartitionModelTableColumns.COMMON_BUILD_ROWS);
    public static final SortColumns TEST_ROWS = new SortColumns(CoreModelLrb.get("TEST_ROWS"), PartitionModelTableColumns.COMMON_TEST_ROWS);

    // classification columns
    public static final SortColumns CLAS_OVERALL_ACCURACY = new SortColumns(CoreModelLrb.get("OVERALL_ACCURACY_PERCENT"), PartitionModelTableColumns.CLAS_ACCURACY);
    public static final SortColumns CLAS_AVERAGE_ACCURACY = new SortColumns(CoreModelLrb.get("AVG_ACCURACY_PERCENT"), PartitionModelTableColumns.CLAS_AVG_ACCURACY);

    // regression columns
    public static final SortColumns REG_MEAN_ABSOLUTE_ERROR = new SortColumns(CoreModelLrb.get("MEAN_ABSOLUTE_ERROR"), PartitionModelTableColumns.REG_MEAN_ABSOLUTE_ERROR);
    /**
     * The root mean square label maps to the MEAN_RMS_ERROR table column.
     */
    public static final SortColumns REG_ROOT_MEAN_SQRT_ERROR = new SortColumns(CoreModelLrb.get("ROOT_MEAN_SQRT_ERROR"), PartitionModelTableColumns.REG_MEAN_RMS_ERROR);
    public static final SortColumns REG_MEAN_PREDICTED_VALUE = new SortColumns(CoreModelLrb.get("MEAN_PREDICTED_VALUE"), PartitionModelTableColumns.REG_MEAN_PREDICATED_VALUE);
    public static final SortColumns REG_MEAN_ACTUAL_VALUE = new SortColumns(CoreModelLrb.get("MEAN_ACTUAL_VALUE"), PartitionModelTableColumns.REG_MEAN_ACTUAL_VALUE);

    // column lists per model type
    public static final SortColumns[] CLASSIFICATION_COLUMNS = new SortColumns[] {MODEL, PARTITION_ID, PARTITION_NAME,
        PREDICTIVE_CONFIDENTE, CLAS_OVERALL_ACCURACY, CLAS_AVERAGE_ACCURACY, BUILD_ROWS, TEST_ROWS};
        
    /**
     * Ten columns: the four shared leading ones, the four regression measures, then the two row
     * counts. The classification list has eight columns, with its two accuracy measures in the
     * same middle slot.
     */
    public static final SortColumns[] REGRESSION_COLUMNS = new SortColumns[] {MODEL, PARTITION_ID, PARTITION_NAME,
        PREDICTIVE_CONFIDENTE, REG_MEAN_ABSOLUTE_ERROR, REG_ROOT_MEAN_SQRT_ERROR,
        REG_MEAN_PREDICTED_VALUE, REG_MEAN_ACTUAL_VALUE, BUILD_ROWS, TEST_ROWS};

    // localized label for display in the UI
    private String label;
    // column name in the partition results table
    private String tableColumnName;

    /**
     * Private, so no column outside these constants can be created. Because equals is not
     * overridden, comparison by identity is what applies between them.
     */
    private SortColumns(String label, String tableColumnName) {
        this.label = label;
        this.tableColumnName = tableColumnName;
    }

    /**
     * The name to use when reading or sorting the results table by this column.
     */
    public String getTableColumnName() {
        return tableColumnName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the label, so UI lists that render the object show the localized text.
     */
    @Override
    public String toString() {
        return label;
    }

}
