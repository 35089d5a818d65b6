/*
 * Holds one quantile's lift statistics as a mutable bean: cumulative and per-quantile gain, lift,
 * target density and target/non-target counts, plus an algorithm name, a creation date and row
 * counts. The quantile-only constructor leaves every other field null for later setters. The full
 * constructor fills every field except the ideal quantile and the build row count. The copy
 * constructor duplicates every field. Only the full constructor rescales the records fraction to a
 * percentage; the setters store values unchanged.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import java.util.Date;

public class LiftInfo {
  private Integer quantile;
  private Double threshold;
  private Double gainCum;
  private Integer quantileTotalCnt;
  private Double quantileTargetCnt;
  private Double percentRecordsCum;
  private Double liftCum;
  private Double targetDensityCum;
  private Double targetCum;
  private Double nonTargetCum;
  private Double liftQuantile;
  private Double targetDensity;
  private String algorithm;
  /**
   * The copy constructor copies this reference, so a copy and its source share one mutable Date.
   */
  private Date creation_date;
  private Integer idealQuantile;
  private Integer testRows;
  private Integer buildRows;

  /**
   * Sets only the quantile; every other field stays null until its setter runs, so any other
   * getter may return null.
   */
  public LiftInfo(Integer quantile) {
    this.quantile = quantile;
  }

  /**
   * Leaves idealQuantile and buildRows null, so they can be filled only through their setters or
   * by copying.
   */
  public LiftInfo(Integer quantile, Double threshold, Double gainCum, Integer quantileTotalCnt,
      Double quantileTargetCnt, Double percentRecords, Double liftCum, Double targetDensityCum,
      Double targetCum, Double nonTargetCum, Double lift_quantile, Double targetDensity,
      String algorithm, Date creation_date, Integer testRows) {
    this.quantile = quantile;
    this.threshold = threshold;
    this.gainCum = gainCum;
    this.quantileTotalCnt = quantileTotalCnt;
    this.quantileTargetCnt = quantileTargetCnt;
    // Converts the fraction to a percentage, e.g. 0.25 becomes 25.0; a null percentRecords throws
    // NullPointerException when it is unboxed.
    this.percentRecordsCum = percentRecords * 100.0;
    this.liftCum = liftCum;
    this.targetDensityCum = targetDensityCum;
    this.targetCum = targetCum;
    this.nonTargetCum = nonTargetCum;
    this.liftQuantile = lift_quantile;
    this.targetDensity = targetDensity;
    this.algorithm = algorithm;
    this.creation_date = creation_date;
    this.testRows = testRows;
  }

  /**
   * Copies field by field, so the boxed numbers and the String are shared as immutable values. A
   * null argument throws NullPointerException on the first read.
   */
  public LiftInfo(LiftInfo other) {
    quantile = other.quantile;
    threshold = other.threshold;
    gainCum = other.gainCum;
    quantileTotalCnt = other.quantileTotalCnt;
    quantileTargetCnt = other.quantileTargetCnt;
    percentRecordsCum = other.percentRecordsCum;
    liftCum = other.liftCum;
    targetDensityCum = other.targetDensityCum;
    targetCum = other.targetCum;
    nonTargetCum = other.nonTargetCum;
    liftQuantile = other.liftQuantile;
    targetDensity = other.targetDensity;
    algorithm = other.algorithm;
    creation_date = other.creation_date;
    idealQuantile = other.idealQuantile;
    testRows = other.testRows;
    buildRows = other.buildRows;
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

  public void setGainCum(Double gainCum) {
    this.gainCum = gainCum;
  }

  public Double getGainCum() {
    return gainCum;
  }

  public void setQuantileTotalCnt(Integer quantileTotalCnt) {
    this.quantileTotalCnt = quantileTotalCnt;
  }

  public Integer getQuantileTotalCnt() {
    return quantileTotalCnt;
  }

  public void setQuantileTargetCnt(Double quantileTargetCnt) {
    this.quantileTargetCnt = quantileTargetCnt;
  }

  public Double getQuantileTargetCnt() {
    return quantileTargetCnt;
  }

  /**
   * Stores the value without the ×100 scaling the full constructor applies, so it must already be
   * a percentage (25.0, not 0.25) to agree with constructor-built rows.
   */
  public void setPercentRecordsCum(Double percentRecordsCum) {
    this.percentRecordsCum = percentRecordsCum;
  }

  public Double getPercentRecordsCum() {
    return percentRecordsCum;
  }

  public void setLiftCum(Double liftCum) {
    this.liftCum = liftCum;
  }

  public Double getLiftCum() {
    return liftCum;
  }

  public void setTargetDensityCum(Double targetDensityCum) {
    this.targetDensityCum = targetDensityCum;
  }

  public Double getTargetDensityCum() {
    return targetDensityCum;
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

  public void setLiftQuantile(Double liftQuantile) {
    this.liftQuantile = liftQuantile;
  }

  public Double getLiftQuantile() {
    return liftQuantile;
  }

  public void setTargetDensity(Double targetDensity) {
    this.targetDensity = targetDensity;
  }

  public Double getTargetDensity() {
    return targetDensity;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public void setCreation_date(Date creation_date) {
    this.creation_date = creation_date;
  }

  public Date getCreation_date() {
    return creation_date;
  }

  /**
   * Besides copying, this is the only way to set idealQuantile, since no constructor takes it.
   */
  public void setIdealQuantile(Integer idealQuantile) {
    this.idealQuantile = idealQuantile;
  }

  public Integer getIdealQuantile() {
    return idealQuantile;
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
