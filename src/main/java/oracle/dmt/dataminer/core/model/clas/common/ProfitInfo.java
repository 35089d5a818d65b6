/*
 * Holds one quantile's cumulative statistics: a threshold, cumulative target and non-target
 * counts, the cumulative percentage of records and the target density, along with an algorithm
 * name, a creation date and row counts. The no-argument constructor zeroes the numeric statistics.
 * The full constructor converts the records fraction to a percentage. The copy constructor
 * duplicates every field.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import java.util.Date;

public class ProfitInfo {
  private Integer quantile;
  private Double threshold;
  private Double targetCum;
  private Double nonTargetCum;
  private Double percentRecordsCum;
  private Double targetDensityCum;
  private String algorithm;
  private Date creationDate;
  private Integer testRows;
  private Integer buildRows;

  /**
   * The numeric statistics start at zero rather than null, but testRows and buildRows stay null,
   * as do algorithm and creationDate.
   */
  public ProfitInfo() {
    quantile = 0;
    threshold = 0.00;
    percentRecordsCum = 0.0;
    targetDensityCum = 0.0;
    targetCum = 0.0;
    nonTargetCum = 0.0;
    algorithm = null;
    creationDate = null;
  }

  public ProfitInfo(Integer quantile, Double threshold, Double percentRecords,
                    Double targetDensityCum, Double targetCum, Double nonTargetCum,
                    String algorithm, Date creationDate) {
    this.quantile = quantile;
    this.threshold = threshold;
    // Converts the fraction to a percentage, e.g. 0.4 becomes 40.0; a null percentRecords throws
    // NullPointerException when it is unboxed. This constructor leaves testRows and buildRows
    // null.
    this.percentRecordsCum = percentRecords * 100.0;
    this.targetDensityCum = targetDensityCum;
    this.targetCum = targetCum;
    this.nonTargetCum = nonTargetCum;
    this.algorithm = algorithm;
    this.creationDate = creationDate;
  }

  /**
   * Shares the Date by reference, so a change made to it through one object shows in the other.
   */
  public ProfitInfo(ProfitInfo info) {
    quantile = info.quantile;
    threshold = info.threshold;
    percentRecordsCum = info.percentRecordsCum;
    targetDensityCum = info.targetDensityCum;
    targetCum = info.targetCum;
    nonTargetCum = info.nonTargetCum;
    algorithm = info.algorithm;
    creationDate = info.creationDate;
    testRows = info.testRows;
    buildRows = info.buildRows;
  }

  public void setQuantile(Integer quantile) {
    this.quantile = quantile;
  }

  public Integer getQuantile() {
    return quantile;
  }

  public void setThreshold(Double threshold) {
    this.threshold = threshold;
  }

  public Double getThreshold() {
    return threshold;
  }

  public void setTargetCum(Double targetCum) {
    this.targetCum = targetCum;
  }

  public Double getTargetCum() {
    return targetCum;
  }

  public void setNonTargetCum(Double nonTargetCum) {
    this.nonTargetCum = nonTargetCum;
  }

  public Double getNonTargetCum() {
    return nonTargetCum;
  }

  /**
   * Stores the value without the ×100 scaling the full constructor applies, so it must already be
   * a percentage.
   */
  public void setPercentRecordsCum(Double percentRecordsCum) {
    this.percentRecordsCum = percentRecordsCum;
  }

  public Double getPercentRecordsCum() {
    return percentRecordsCum;
  }

  public void setTargetDensityCum(Double targetDensityCum) {
    this.targetDensityCum = targetDensityCum;
  }

  public Double getTargetDensityCum() {
    return targetDensityCum;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public void setCreationDate(Date creationDate) {
    this.creationDate = creationDate;
  }

  public Date getCreationDate() {
    return creationDate;
  }

  public void setTestRows(Integer testRows) {
    this.testRows = testRows;
  }

  public Integer getTestRows() {
    return testRows;
  }

  public void setBuildRows(Integer buildRows) {
    this.buildRows = buildRows;
  }

  public Integer getBuildRows() {
    return buildRows;
  }
}
