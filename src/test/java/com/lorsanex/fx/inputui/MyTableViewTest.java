/*
 * Checks that MyTableView builds one column per Dept field in field order and draws cells with
 * MyEditingCell, with numbers right-aligned. It also checks that the static helpers set a column's
 * width and alignment and format numbers with grouping commas.
 */
package com.lorsanex.fx.inputui;

import static org.junit.Assert.assertEquals;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.stage.Stage;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.Dept;

public class MyTableViewTest {

    @Test
    public void columnPerValidFieldAndRightAlignedNumbers() throws Exception {
        FxTest.run(() -> {
            MyTableView<Dept> table = new MyTableView<>(Dept.class);
            assertEquals(4, table.getColumns().size());
            assertEquals("DEPTNO DNAME BUDGET OPENED", String.join(" ",
                    table.getColumns().stream().map(TableColumn::getText).toList()));
            table.getItems().add(new Dept("10", "D1", "1234", "2020-01-01"));
            // Cells exist only once the table sits in a shown scene and has been laid out, so the
            // stage is shown before the lookup.
            Stage stage = new Stage();
            stage.setScene(new Scene(table, 600, 200));
            stage.show();
            table.layout();
            TableCell<?, ?> budget = null;
            // Finds the budget cell by its text, 1234.
            for (Node n : table.lookupAll(".table-cell")) {
                TableCell<?, ?> cell = (TableCell<?, ?>) n;
                if ("1234".equals(cell.getText())) budget = cell;
            }
            assertEquals(MyEditingCell.class, budget.getClass());
            assertEquals(Pos.CENTER_RIGHT, budget.getAlignment());
            stage.close();

            TableColumn column = new TableColumn("X");
            // Sets the preferred width to 120 and a cell factory whose cells use the given
            // alignment.
            MyTableView.adapterColumn(column, 120, Pos.CENTER_LEFT);
            assertEquals(120, column.getPrefWidth(), 0);
            assertEquals(Pos.CENTER_LEFT, ((TableCell) column.getCellFactory().call(column)).getAlignment());
        });
        // 1234567.6 rounds to 1234568 and is grouped in threes, giving "1,234,568".
        assertEquals("1,234,568", MyTableView.changeCommerNumeric("1234567.6"));
    }
}
