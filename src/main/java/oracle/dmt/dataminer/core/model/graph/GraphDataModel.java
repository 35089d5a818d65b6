/*
 * Declares the contract for a chart model. Getters expose the title, row and column labels,
 * per-row colours and marker shapes or types, a two-dimensional data grid, first-axis titles and
 * bounds, and legend, border, depth and style settings. Matching add and set methods fill the
 * model.
 */
package oracle.dmt.dataminer.core.model.graph;

import java.awt.Color;
import java.util.Date;

public interface GraphDataModel
{
	public String getTitle();

	public Object[] getColumnLabels();

	public Object[] getRowLabels();

	public Object[] getRowMarkerShapes();

	public Object[] getRowMarkerTypes();

	public Color[] getRowColors();

	public Color[][] getRowColors2();

	public Object[][] getGraphData(); // 2 dimensions

	public Integer getGraphType();

	//
	// Axis 1
	//
	public String getX1Title();

	public String getY1Title();

	/**
	 * Axis bounds are typed Object, so their concrete type is left to each implementation and
	 * callers must cast.
	 */
	public Object minX1Value();

	public Object minY1Value();

	public Object maxX1Value();

	public Object maxY1Value();

	//Setters
	public void setTitle(String title);

	public void addColumnLabels(Object[] labels);

	public void addRowLabels(Object[] labels);

	public void addRowColors(Color[] graphRowColor);

	public void addRowColors2(Color[][] graphRowColor);

	public void addGraphData(Object[][] graphData);

	public void addRowMarkerShapes(Object[] graphCluster);

	public void addRowMarkerTypes(Object[] graphCluster);

	public void setGraphType(Integer graphType);

	/**
	 * The two-argument overload sets only a minimum, while the three-argument one also takes a
	 * maximum for the same axis.
	 */
	public void setX1(String x1Title, Object x1Min);

	public void setY1(String y1Title, Object y1Min);

	public void setX1(String x1Title, Object x1Min, Object x1Max);

	public void setY1(String y1Title, Object y1Min, Object y1Max);

	public void clear();

	public void setScatterDataLineDisplayed(boolean flag);

	public boolean isScatterDataLineDisplayed();

	public Date[][] getTimePoints();

	public void setBorderTransparent(boolean flag);

	public boolean isBorderTransparent();

	public void setLegendVisible(boolean flag);

	public boolean isLegendVisible();

	/**
	 * Legend series count and start are boxed Integers, so implementations must allow for null.
	 */
	public void setLegendSeriesCount(Integer seriesCount);

	public Integer getLegendSeriesCount();

	public void setLegendSeriesStart(Integer seriesStart);

	public Integer getLegendSeriesStart();

	public void setDepthRadius(Integer depthRadius);

	public Integer getDepthRadius();

	public void setStyleSelection(String styleSelection);

	public String getStyleSelection();

	public void setLineDataLineDisplayed(boolean flag);

	public boolean isLineDataLineDisplayed();

	public String getStyle();
}
