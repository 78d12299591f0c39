/*
 * Builds ready-to-show JavaFX charts from plain maps and arrays, with one static method per chart
 * type and nothing kept between calls. The bar, stacked bar, area and line methods each create a
 * category X axis and a number Y axis. They turn each data[i] map into series i, named
 * seriesName[i], and add all series in one call. The pie method turns one map into slices. The
 * bubble method plots BubbleData rows on axes that the caller passes in.
 */
package com.lorsanex.fx.displayui;

import java.util.HashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Side;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.BubbleChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.StackedBarChart;
import javafx.scene.chart.XYChart;

public class MyChartFactory {
    
    //x축값은 String, y축 값은 Number로 제한

    public static BarChart getBarChart(String title, String xLabelText, String yLabelText, HashMap<String, Number>[] data, String[] seriesName) {
        // Each data[i] becomes series i named seriesName[i], so seriesName needs at least
        // data.length entries. The bars follow the HashMap's key iteration order, not the order
        // the entries were put in.
        CategoryAxis xAxis = new CategoryAxis();
        NumberAxis yAxis = new NumberAxis();
        xAxis.setLabel(xLabelText);
        yAxis.setLabel(yLabelText);
        BarChart barChart = new BarChart(xAxis, yAxis);
        barChart.setTitle(title);
        XYChart.Series[] series = new XYChart.Series[data.length];
        for (int i = 0; i < data.length; i++) {
            series[i] = new XYChart.Series();
            series[i].setName(seriesName[i]);
            for (String name : data[i].keySet()) {
                series[i].getData().add(new XYChart.Data(name, data[i].get(name)));
            }
        }
        barChart.getData().addAll(series);
        return barChart;
    }

    /**
     * Each map entry becomes one slice, valued at its Number converted to double. A null value
     * throws NullPointerException at doubleValue. Slice order follows the map's keySet order, so a
     * LinkedHashMap or TreeMap gives a fixed order.
     */
    public static PieChart getPieChart(String title,  Map<String, Number> data, Side legend) {
        PieChart pieChart = new PieChart();
        ObservableList<PieChart.Data> x = null;
        // The array is sized to data.size() and filled with a running index, so it has exactly one
        // slot per key.
        PieChart.Data[] temp = new PieChart.Data[data.size()];
        int i = 0;
        for (String key : data.keySet()) {
            temp[i++] = new PieChart.Data(key, data.get(key).doubleValue());
        }
        x = FXCollections.observableArrayList(temp);

        pieChart.setTitle(title);
        pieChart.getData().addAll(x);

        // Each of the four Side values maps to the same legend side. legend must be non-null,
        // because switching on a null enum throws NullPointerException.
        switch (legend) {
            case TOP:
                pieChart.setLegendSide(Side.TOP);
                break;
            case BOTTOM:
                pieChart.setLegendSide(Side.BOTTOM);
                break;
            case LEFT:
                pieChart.setLegendSide(Side.LEFT);
                break;
            case RIGHT:
                pieChart.setLegendSide(Side.RIGHT);
                break;
        }

        return pieChart;
    }

    /**
     * Unlike getBarChart, the X axis categories are fixed from categoryNames, which sets the order
     * of the categories along the axis. The points within each series are still added in HashMap
     * key order.
     */
    public static StackedBarChart getStackedBarChart(String title, String xLabelText, String yLabelText, ObservableList<String> categoryNames,HashMap<String, Number>[] data, String[] seriesName) {
        CategoryAxis xAxis = new CategoryAxis();
        NumberAxis yAxis = new NumberAxis();
        xAxis.setLabel(xLabelText);
        xAxis.setCategories(categoryNames);
        yAxis.setLabel(yLabelText);
        StackedBarChart<String, Number> stackedBarChart = new StackedBarChart(xAxis, yAxis);
        stackedBarChart.setTitle(title);
        XYChart.Series[] series = new XYChart.Series[data.length];
        for (int i = 0; i < data.length; i++) {
            series[i] = new XYChart.Series();
            series[i].setName(seriesName[i]);
            for (String name : data[i].keySet()) {
                series[i].getData().add(new XYChart.Data(name, data[i].get(name)));
            }
        }
        stackedBarChart.getData().addAll(series);
        return stackedBarChart;
    }

    /**
     * Walks categoryNames in order and, for each category, adds one point to every series, so all
     * series share the same X values in the same order. A category missing from data[i] still gets
     * a point, with a null Y value from HashMap.get. For example, categoryNames {"Jan","Feb"} with
     * two maps gives two series of two points each, Jan then Feb.
     */
    public static AreaChart<String, Number> getAreaChart(String title, String xLabelText, String yLabelText, ObservableList<String> categoryNames,HashMap<String, Number>[] data, String[] seriesName) {
        CategoryAxis areaCateAxis = new CategoryAxis();
        NumberAxis areaNumAxis = new NumberAxis();
        AreaChart<String, Number> areaChart = new AreaChart<>(areaCateAxis, areaNumAxis);
        int categoryNum = categoryNames.size();
        XYChart.Series[] series = new XYChart.Series[data.length];
        for (int i = 0; i < data.length; i++) {
            series[i] = new XYChart.Series();
            series[i].setName(seriesName[i]);
        }
        for (int q = 0; q < categoryNum; q++) {
            String categoryName = categoryNames.get(q);
            for (int i = 0; i < data.length; i++) {
                series[i].getData().add(new XYChart.Data(categoryName, data[i].get(categoryName)));
            }
        }
        areaChart.getData().addAll(series);
        areaChart.setTitle(title);
        areaCateAxis.setLabel(xLabelText);
        areaNumAxis.setLabel(yLabelText);
        return areaChart;
    }
    
    /**
     * Builds its points exactly as getAreaChart does, category by category across all series, and
     * differs only in returning a LineChart.
     */
    public static LineChart getLineChart(String title, String xLabelText, String yLabelText, ObservableList<String> categoryNames, HashMap<String, Number>[] data, String[] seriesName) {
        CategoryAxis areaCateAxis = new CategoryAxis();
        NumberAxis areaNumAxis = new NumberAxis();
        LineChart lineChart = new LineChart(areaCateAxis, areaNumAxis);
        int categoryNum = categoryNames.size();
        XYChart.Series[] series = new XYChart.Series[data.length];
        for (int i = 0; i < data.length; i++) {
            series[i] = new XYChart.Series();
            series[i].setName(seriesName[i]);
        }
        for (int q = 0; q < categoryNum; q++) {
            String categoryName = categoryNames.get(q);
            for (int i = 0; i < data.length; i++) {
                series[i].getData().add(new XYChart.Data(categoryName, data[i].get(categoryName)));
            }
        }
        lineChart.getData().addAll(series);
        lineChart.setTitle(title);
        areaCateAxis.setLabel(xLabelText);
        areaNumAxis.setLabel(yLabelText);
        return lineChart;
    }
  /**
   * Uses the caller's axes and sets their labels, so those NumberAxis objects are changed and
   * become part of the returned chart. The series count comes from seriesName and row i of data
   * fills series i, so data.length must not exceed seriesName.length. Any extra names give empty
   * series.
   */
  public static BubbleChart getBubbleChart(String title, String xLabelText, String yLabelText, NumberAxis xAxis,NumberAxis yAxis,BubbleData[][] data,String[] seriesName) {
        
        BubbleChart<Number,Number> blc = new BubbleChart<>(xAxis, yAxis);
      
        xAxis.setLabel(xLabelText);
        yAxis.setLabel(yLabelText);
        blc.setTitle(title);
       
        
        XYChart.Series[] series = new XYChart.Series[seriesName.length];
        for (int i = 0; i < series.length; i++) {
               series[i] = new XYChart.Series<>();
               series[i].setName(seriesName[i]);
        }
       
         
       
        for (int i = 0; i < data.length; i++) {
              
                for (int j = 0; j < data[i].length; j++) {
                    // The three-argument Data stores bubbleRadius as the extra value, which
                    // BubbleChart draws as the bubble's radius.
                    series[i].getData().add(new XYChart.Data(data[i][j].xAxisValue,data[i][j].yAxisValue,data[i][j].bubbleRadius));
                }
            
        }
      

        blc.getData().addAll(series);

 
        return blc;
    }
/**
 * Holds one bubble's X value, Y value and radius. The fields are package-private and
 * getBubbleChart reads them directly.
 */
static class BubbleData {
    Number xAxisValue,yAxisValue,bubbleRadius;
   
    public BubbleData(Number xAxisValue, Number yAxisValue, Number bubbleRadius) {
        this.xAxisValue = xAxisValue;
        this.yAxisValue = yAxisValue;
        this.bubbleRadius = bubbleRadius;
    }

    
}

}
