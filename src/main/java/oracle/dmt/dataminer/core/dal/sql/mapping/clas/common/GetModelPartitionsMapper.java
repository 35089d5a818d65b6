/*
 * Maps one tested-partition row into a PartitionTestResult. Several columns pack parallel lists
 * into one string separated by the NUL character. The mapper splits them, builds the partition's
 * column list and an underscore-joined key, and sends each metric value to the setter chosen by
 * its paired name. Build and test row counts become percentages of the totals given at
 * construction, and algorithm and creation date are looked up by model name in the caller's maps.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.common;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionColumn;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionTestResult;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionVO;

public class GetModelPartitionsMapper extends SqlMapper<PartitionTestResult> {

    /**
     * These totals are the denominators for the row percentages; because the division is in
     * double, a zero total yields Infinity, or NaN when the count is also zero.
     */
    private double testRowCount;
    private double buildRowCount;
    private Map<String, Date> mapModelDates;
    private Map<String, String> mapModelAlgo;

    public GetModelPartitionsMapper(double testRowCount, double buildRowCount, Map<String, Date> mapModelDates, Map<String, String> mapModelAlgo){

        this.testRowCount = testRowCount;
        this.buildRowCount = buildRowCount;
        this.mapModelDates = mapModelDates;
        this.mapModelAlgo = mapModelAlgo;
    }

    @Override
    public PartitionTestResult map(ResultSet rs) throws Exception {

        PartitionTestResult testResult = new PartitionTestResult();
        StringBuilder sb = new StringBuilder();

        testResult.setModelName(rs.getString("MODEL_NAME"));

        String partitionName = rs.getString("PARTITION_NAME");
        String attrNames = rs.getString("ATTRIBUTE_NAME");
        String dataTypes = rs.getString("DATA_TYPE");
        String columnValues = rs.getString("COLUMN_VALUE");
        String metricsNames = rs.getString("METRICS");
        String metricsValues = rs.getString("METRICS_VALUES");

        // All five columns must be non-null or split throws NullPointerException. split drops
        // trailing empty strings, so an empty last value shortens its array. The loop below
        // indexes the type and value arrays by the attribute-name index.
        String[] attrNamesArray = attrNames.split(Character.toString((char) 0x0));
        String[] dataTypesArray = dataTypes.split(Character.toString((char) 0x0));
        String[] columnValuesArray = columnValues.split(Character.toString((char) 0x0));
        String[] metricsNamesArray = metricsNames.split(Character.toString((char) 0x0));
        String[] metricsValuesArray = metricsValues.split(Character.toString((char) 0x0));

        List<PartitionColumn> attrDataList = new ArrayList<>();

        // Each attribute value is appended with an underscore, so values "EAST" and "Q1" build the
        // key "EAST_Q1".
        for (int i = 0; i < attrNamesArray.length; i++){
            attrDataList.add(new PartitionColumn(attrNamesArray[i], dataTypesArray[i], columnValuesArray[i]));
            sb.append(columnValuesArray[i]);
            sb.append("_");
        }

        // This drops the underscore left by the last pass. At least one attribute is required,
        // since with none the builder is empty and deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length()-1);
        testResult.setPartitionInfo(new PartitionVO(partitionName, sb.toString(), attrDataList));

        // i advances only inside a matched case, so each recognised name takes the next value in
        // order. Names and values must therefore be listed in the same sequence.
        int i = 0;
        for(String metricName: metricsNamesArray){

            switch (metricName) {
            case "ACCURACY":
                // parseDouble throws NumberFormatException for non-numeric text.
                testResult.setClassOverallAccuracy(Double.parseDouble(metricsValuesArray[i++]));
                break;

            case "AVG_ACCURACY":
                testResult.setClassAverageAccuracy(Double.parseDouble(metricsValuesArray[i++]));
                break;

            case "COST":
                testResult.setClassCost(Double.parseDouble(metricsValuesArray[i++]));
                break;

            case "MEAN_ABSOLUTE_ERROR":
                testResult.setRegMeanAbsoluteError(Double.parseDouble(metricsValuesArray[i++]));
                break;

            case "MEAN_ACTUAL_VALUE":
                testResult.setRegMeanActualValue(Double.parseDouble(metricsValuesArray[i++]));
                break;

            case "MEAN_PREDICATED_VALUE":
                testResult.setRegMeanPredictedValue(Double.parseDouble(metricsValuesArray[i++]));
                break;

            case "MEAN_RMS_ERROR":
                testResult.setRegRootMeanSquareError(Double.parseDouble(metricsValuesArray[i++]));
                break;

            case "PREDICTIVE_CONFIDENCE":
                testResult.setPredictiveConfidence(Double.parseDouble(metricsValuesArray[i++]));
                break;

            case "NUM_ROWS":
                // Row counts are parsed as int, so decimal text such as "12.0" throws
                // NumberFormatException.
                testResult.setBuildRows(Integer.parseInt(metricsValuesArray[i++]));
                break;

            case "TEST_ROWS":
                testResult.setTestRows(Integer.parseInt(metricsValuesArray[i++]));
                break;

            // With assertions enabled an unknown name raises AssertionError; otherwise it is
            // passed over.
            default:
                assert false : "Missing metric";
            }
        }

        // For example, 250 build rows out of a total of 1000 gives 25.0 percent.
        testResult.setBuildRowsPercent(((double)testResult.getBuildRows() / buildRowCount) * 100);
        testResult.setTestRowsPercent(((double)testResult.getTestRows() / testRowCount) * 100);
        // Both lookups yield null when the model name is not a key of the map.
        testResult.setAlgorithmType(mapModelAlgo.get(testResult.getModelName()));
        testResult.setCreationDate(mapModelDates.get(testResult.getModelName()));

        return testResult;
    }
}
