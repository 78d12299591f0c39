/*
 * Table of objects of a given class with one column per field kept by getValidateFields. Each
 * column is titled with the upper-cased field name, is 100 pixels wide and reads its value by
 * field name through PropertyValueFactory. Fields whose TableCol type is "NUMBER" get
 * right-aligned MyEditingCell cells. getTable separately runs SQL on a caller's connection and
 * builds a new TableView whose rows are String maps keyed by column name.
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.jdbc.dbtools.TableCol;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.MapValueFactory;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.Callback;

public class MyTableView<T> extends TableView<T> {
    public TableColumn[] c;
    public Field[] fields;
    /**
     * Static, so every instance shares it, and each call to the class-taking constructor replaces
     * it with a new callback.
     */
    public static Callback<TableColumn, TableCell> numCallback;

    public MyTableView() {
    }

    public MyTableView(Class clazz) {

        //숫자셀 정렬 셋팅
        numCallback = new Callback<TableColumn, TableCell>() {

            @Override
            public TableCell call(TableColumn p) {
                TableCell cell = new TableCell<T, Long>() {
                    @Override
                    public void updateItem(Long item, boolean empty) {
                        super.updateItem(item, empty);
                        // Empty cells get null text so a reused cell drops its old number. A
                        // non-empty cell holding null shows 0 through getLong.
                        this.setText(empty ? null : getLong() + "");
                        this.setGraphic(null);
                    }

                    private Long getLong() {
                        Long ret = 0l;
                        if (this.getItem() != null) {
                            ret = this.getItem();
                        }
                        return ret;
                    }
                };
                cell.setStyle("-fx-alignment: center-right;");
                return cell;
            }
        };

        this.setTableMenuButtonVisible(true);

        fields = getValidateFields(clazz);
        c = new TableColumn[fields.length];


        for (int i = 0; i < fields.length; i++) {
            c[i] = getColumn(fields[i].getName().toUpperCase(), fields[i].getName(), 100);


            TableCol tc = fields[i].getAnnotation(TableCol.class);
            // Exact, case-sensitive match: a type of "number" keeps the default cells.
            if (tc != null && tc.type().equals("NUMBER")) {
                Callback<TableColumn, TableCell> cellFactory = new Callback<TableColumn, TableCell>() {
                    public TableCell call(TableColumn p) {
                        return new MyEditingCell<>(Pos.CENTER_RIGHT);
                    }
                };
                c[i].setCellFactory(cellFactory);

            }
        }
        this.getColumns().addAll(c);
    }

    //@TableCol(ignore=true) 어노테이션 붙은 필드가 무시된 상태로 필드들을 배열에 담아준다.
    private Field[] getValidateFields(Class voClass) {
        // Only the class's own fields, not inherited ones. Reflection gives no guaranteed order,
        // and column order follows this array.
        Field[] fields = voClass.getDeclaredFields();
        ArrayList<Field> list = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            TableCol tc = fields[i].getAnnotation(TableCol.class);
            // Unannotated fields are always kept, including an unannotated serialVersionUID.
            // Annotated ones are dropped when ignore is true or the name is serialVersionUID.
            if (tc == null)
                list.add(fields[i]);
            else if (!tc.ignore() && !fields[i].getName().equals("serialVersionUID"))
                list.add(fields[i]);
        }
        Field[] validated = new Field[list.size()];
        for (int i = 0; i < list.size(); i++)
            validated[i] = list.get(i);
        return validated;
    }

    public static String changeCommerNumeric(String x) {
        // Parses as double and formats with grouping and no decimals, e.g. "1234567.6" becomes
        // "1,234,568". Non-numeric input throws NumberFormatException, and null throws
        // NullPointerException.
        double num = Double.parseDouble(x);
        DecimalFormat df = new DecimalFormat("#,##0");
        String res = df.format(num);
        return res;
    }

    private TableColumn getColumn(String columnTitle, String voFieldName, int columnWidth) {
        TableColumn column = new TableColumn(columnTitle);
        // The field name picks the property read from each row, e.g. "name" uses nameProperty() or
        // getName().
        column.setCellValueFactory(new PropertyValueFactory<T, String>(voFieldName));
        column.setPrefWidth(columnWidth);
        return column;
    }

    /**
     * Gives a caller's column the same MyEditingCell treatment as NUMBER fields, with a chosen
     * width and alignment.
     */
    public static void adapterColumn(TableColumn column, int columnWidth, Pos pos) {
        column.setPrefWidth(columnWidth);
        Callback<TableColumn, TableCell> cellFactory = new Callback<TableColumn, TableCell>() {
            public TableCell call(TableColumn p) {
                return new MyEditingCell<>(pos);
            }
        };
        column.setCellFactory(cellFactory);
    }

    /**
     * Runs sql on the caller's connection and returns a separate new TableView. It also replaces
     * this.c with the query's columns. The connection is left open; a failed query is thrown to
     * the caller.
     */
    public TableView getTable(String sql, Connection conn) {
        ResultSet rs = null;

        ResultSetMetaData rsmd = null;
        int columnCount = 0;

        ObservableList<Map> allData = FXCollections.observableArrayList();

        // Closing the statement also closes its ResultSet, but conn stays open for the caller.
        try (PreparedStatement pstmt = conn.prepareStatement(sql);) {
            rs = pstmt.executeQuery();

            //Map에 있는 데이터를 읽을려면
            //Map에 등록되어 있는 key값이 필요한데,
            //이 key값은 컬럼명과 같으므로,
            //컬럼명을 알 수 있는 객체를 대입받아야한다.
            //-> ResultSetMetaData 객체로 알아내자.
            //컬럼명 알아내려면?
            rsmd = rs.getMetaData();

            //총컬럼 수 개수 구하기
            columnCount = rsmd.getColumnCount();

            //항목 기술하기
            c = new TableColumn[columnCount];
            // JDBC columns are 1-based, hence i + 1.
            for (int i = 0; i < columnCount; i++) {
                c[i] = new TableColumn(rsmd.getColumnName(i + 1)); //rsmd.getColumnName: 컬럼명 알아내기
                // The key must equal the key written for each row below. Two result columns with
                // the same name share one key, so the later value overwrites the earlier.
                c[i].setCellValueFactory(new MapValueFactory<>(rsmd.getColumnName(i + 1)));
                //아래코드는 cell 에디트 관련이지만 setOnEditCommit 의 값이 DB로 다시 업데이트 안되면 의미없는 코딩(tableview 의 단점)
                c[i].setCellFactory(TextFieldTableCell.forTableColumn());
            }

            //데이터 읽어서 Map에 채우고, 그 Map을 다시
            //List에 넣기
            while (rs.next()) {
                //Map구현체 중 Key를 유지하기 위해!
                Map<String, String> dataRow = new HashMap<>();
                for (int i = 0; i < columnCount; i++) {

                    // SQL NULL comes back as null and shows as an empty cell.
                    String value = rs.getString(i + 1);


                    dataRow.put(rsmd.getColumnName(i + 1), value);
                }
                //데이터를 다 넣은 Map 을 List에 넣기
                allData.add(dataRow);
            }

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        //JavaFX의 TableView에 적용할
        TableView table = new TableView(allData) {
            //테이블 컬럼 속성
            TableColumn<Map, String>[] columns = c;

            {
                try {
                    // columns holds the c array built above. The catch only prints, so a failure
                    // leaves a table with no columns.
                    this.getColumns().setAll(columns);

                    this.tableMenuButtonVisibleProperty().setValue(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.out.println("아마 DB 데이타가 없을 겁니다.~~");
                }
            }
        };
        return table;
    }

}
