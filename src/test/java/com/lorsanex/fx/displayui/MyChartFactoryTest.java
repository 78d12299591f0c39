package com.lorsanex.fx.displayui;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Side;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;

import org.junit.Test;

import com.lorsanex.FxTest;

public class MyChartFactoryTest {

    private static void assertSeries(XYChart<?, ?> chart) {
        assertEquals(2, chart.getData().size());
        XYChart.Series<?, ?> s = chart.getData().get(1);
        assertEquals("y2", s.getName());
        assertEquals(List.of(3, 4), s.getData().stream().map(XYChart.Data::getYValue).toList());
    }

    @Test
    public void everyChartHoldsOneSeriesPerMap() throws Exception {
        HashMap<String, Number> a = new LinkedHashMap<>();
        a.put("Q1", 1);
        a.put("Q2", 2);
        HashMap<String, Number> b = new LinkedHashMap<>();
        b.put("Q1", 3);
        b.put("Q2", 4);
        HashMap<String, Number>[] data = new HashMap[] {a, b};
        String[] names = {"y1", "y2"};
        ObservableList<String> cats = FXCollections.observableArrayList("Q1", "Q2");
        FxTest.run(() -> {
            assertSeries(MyChartFactory.getBarChart("t", "x", "y", data, names));
            assertSeries(MyChartFactory.getStackedBarChart("t", "x", "y", cats, data, names));
            assertSeries(MyChartFactory.getAreaChart("t", "x", "y", cats, data, names));
            assertSeries(MyChartFactory.getLineChart("t", "x", "y", cats, data, names));
            assertSeries(MyChartFactory.getBubbleChart("t", "x", "y", new NumberAxis(), new NumberAxis(),
                    new MyChartFactory.BubbleData[][] {
                        {new MyChartFactory.BubbleData(1, 1, 1)},
                        {new MyChartFactory.BubbleData(1, 3, 1), new MyChartFactory.BubbleData(2, 4, 1)}},
                    names));
            PieChart pie = MyChartFactory.getPieChart("t", a, Side.BOTTOM);
            assertEquals(List.of("Q1", "Q2"), pie.getData().stream().map(PieChart.Data::getName).toList());
            assertEquals(2.0, pie.getData().get(1).getPieValue(), 0);
        });
    }
}
