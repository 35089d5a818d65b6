/*
 * Holds the test metrics for one partition of a model: classification measures, regression
 * measures, and the shared partition, model, row-count and confidence values. They are set and
 * read through plain getters and setters, with no checks and no derived values. Every field is a
 * boxed type or a reference, so a fresh instance has all fields null and a caller can tell an
 * unset metric from a zero one.
 */
package oracle.dmt.dataminer.core.model.common.build.partition;

import java.util.Date;

/**
 * DTO for model test results.
 *
 */
public class PartitionTestResult {
    /**
     * Classification measures. Cost and the two accuracy figures are independent values, and none
     * of them is computed from the others here.
     */
    private Double classCost;
    private Double classOverallAccuracy;
    private Double classAverageAccuracy;

    /**
     * Regression measures, held beside the classification ones. Which group gets filled is up to
     * the code that populates the object.
     */
    private Double regMeanAbsoluteError;
    private Double regRootMeanSquareError;
    private Double regMeanPredictedValue;
    private Double regMeanActualValue;

    /**
     * Identifies the partition the metrics belong to. It is stored as given, so later changes made
     * to that PartitionVO through its setters show here too.
     */
    private PartitionVO partitionInfo;
    private String modelName;
    private String algorithmType;
    /**
     * Row counts and their percentages are set separately. No setter recomputes a percentage from
     * the counts, so callers must keep them in step.
     */
    private Integer buildRows;
    private Integer testRows;
    private Double testRowsPercent;
    private Double buildRowsPercent;
    private Double predictiveConfidence;
    /**
     * The setter stores the given Date object itself, so changing that object afterwards changes
     * this result's creation date.
     */
    private Date creationDate;

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public PartitionTestResult() {
        super();
    }

    public Double getClassCost() {
        return classCost;
    }

    public void setClassCost(Double classCost) {
        this.classCost = classCost;
    }

    public Double getClassOverallAccuracy() {
        return classOverallAccuracy;
    }

    public void setClassOverallAccuracy(Double classOverallAccuracy) {
        this.classOverallAccuracy = classOverallAccuracy;
    }

    public Double getClassAverageAccuracy() {
        return classAverageAccuracy;
    }

    public void setClassAverageAccuracy(Double classAverageAccuracy) {
        this.classAverageAccuracy = classAverageAccuracy;
    }

    public Double getRegMeanAbsoluteError() {
        return regMeanAbsoluteError;
    }

    public void setRegMeanAbsoluteError(Double regMeanAbsoluteError) {
        this.regMeanAbsoluteError = regMeanAbsoluteError;
    }

    public Double getRegRootMeanSquareError() {
        return regRootMeanSquareError;
    }

    public void setRegRootMeanSquareError(Double regRootMeanSquareError) {
        this.regRootMeanSquareError = regRootMeanSquareError;
    }

    public Double getRegMeanPredictedValue() {
        return regMeanPredictedValue;
    }

    public void setRegMeanPredictedValue(Double regMeanPredictedValue) {
        this.regMeanPredictedValue = regMeanPredictedValue;
    }

    public Double getRegMeanActualValue() {
        return regMeanActualValue;
    }

    public void setRegMeanActualValue(Double regMeanActualValue) {
        this.regMeanActualValue = regMeanActualValue;
    }

    public PartitionVO getPartitionInfo() {
        return partitionInfo;
    }

    public void setPartitionInfo(PartitionVO partitionInfo) {
        this.partitionInfo = partitionInfo;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(String algorithmType) {
        this.algorithmType = algorithmType;
    }
    
    public Integer getBuildRows() {
        return buildRows;
    }

    public void setBuildRows(Integer buildRows) {
        this.buildRows = buildRows;
    }

    public Integer getTestRows() {
        return testRows;
    }

    public void setTestRows(Integer testRows) {
        this.testRows = testRows;
    }

    public Double getTestRowsPercent() {
        return testRowsPercent;
    }

    public void setTestRowsPercent(Double testRowsPercent) {
        this.testRowsPercent = testRowsPercent;
    }

    public Double getBuildRowsPercent() {
        return buildRowsPercent;
    }

    public void setBuildRowsPercent(Double buildRowsPercent) {
        this.buildRowsPercent = buildRowsPercent;
    }

    public Double getPredictiveConfidence() {
        return predictiveConfidence;
    }

    public void setPredictiveConfidence(Double predictiveConfidence) {
        this.predictiveConfidence = predictiveConfidence;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
}
