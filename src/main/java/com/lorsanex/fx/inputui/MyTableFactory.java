package com.lorsanex.fx.inputui;

import com.lorsanex.jdbc.dbtools.ConnFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.MapValueFactory;

/**
 * Builds a TableView from any SQL query: one String column per result column, and one HashMap per
 * row keyed by column name.
 */
public class MyTableFactory {
    /**
     * These statics are overwritten by every getTable call, and each returned table reads column
     * while it is being built.
     */
    public static int columnCount;

    public static ResultSetMetaData rsmd;
    public static ResultSet rs;
    public static TableColumn<Map, String>[] column;

    public MyTableFactory() {

    }

    /**
     * dbConfig is the key passed to ConnFactory.getConnection. Try-with-resources closes the
     * connection and the statement; a failed query is thrown to the caller.
     */
    public static TableView getTable(String sql, String dbConfig) {
        Connection conn = new ConnFactory().getConnection(dbConfig); //db key 값 설정하는곳
        ObservableList<Map> allData = FXCollections.observableArrayList();

        try (conn; PreparedStatement pstmt = conn.prepareStatement(sql);) {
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
            column = new TableColumn[columnCount];
            for (int i = 0; i < columnCount; i++) {
                // JDBC columns are 1-based, hence i + 1. The header name is also the
                // MapValueFactory key, so header and cells match. Duplicate column names share one
                // key, and the later value wins.
                column[i] = new TableColumn(rsmd.getColumnName(i + 1)); //rsmd.getColumnName: 컬럼명 알아내기
                column[i].setCellValueFactory(new MapValueFactory<>(rsmd.getColumnName(i + 1)));
                column[i].setMinWidth(130);
            }

            //데이터 읽어서 Map에 채우고, 그 Map을 다시
            //List에 넣기
            while (rs.next()) {
                //Map구현체 중 Key를 유지하기 위해!
                Map<String, String> dataRow = new HashMap<>();
                for (int i = 0; i < columnCount; i++) {
                    // Every value is read as text. SQL NULL becomes null and shows as an empty
                    // cell.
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
            TableColumn<Map, String>[] columns = column;

            {
                try {
                    // Selection works per cell rather than per row.
                    this.getSelectionModel().setCellSelectionEnabled(true);//selection enable

                    this.getColumns().setAll(column);
                    this.setEditable(true);
                    this.tableMenuButtonVisibleProperty().setValue(true);
                } catch (Exception ex) {
                    System.out.println("아마 DB 데이타가 없을 겁니다.~~");
                }
            }
        };

        return table;
    }


    /**
     * Same as getTable(sql, dbConfig) with the key "SqlMapConfig".
     */
    public static TableView getTable(String sql) {
        Connection conn = new ConnFactory().getConnection("SqlMapConfig"); //db key 값 설정하는곳
        ObservableList<Map> allData = FXCollections.observableArrayList();

        try (conn; PreparedStatement pstmt = conn.prepareStatement(sql);) {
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
            column = new TableColumn[columnCount];
            for (int i = 0; i < columnCount; i++) {
                column[i] = new TableColumn(rsmd.getColumnName(i + 1)); //rsmd.getColumnName: 컬럼명 알아내기
                column[i].setCellValueFactory(new MapValueFactory<>(rsmd.getColumnName(i + 1)));
                column[i].setMinWidth(130);
            }

            //데이터 읽어서 Map에 채우고, 그 Map을 다시
            //List에 넣기
            while (rs.next()) {
                //Map구현체 중 Key를 유지하기 위해!
                Map<String, String> dataRow = new HashMap<>();
                for (int i = 0; i < columnCount; i++) {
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
            TableColumn<Map, String>[] columns = column;

            {
                try {
                    this.getSelectionModel().setCellSelectionEnabled(true);//selection enable

                    this.getColumns().setAll(column);
                    this.setEditable(true);
                    this.tableMenuButtonVisibleProperty().setValue(true);
                } catch (Exception ex) {
                    System.out.println("아마 DB 데이타가 없을 겁니다.~~");
                }
            }
        };
        return table;
    }

    /**
     * Groups thousands and rounds to whole numbers, e.g. "1234567.6" becomes "1,234,568". Null or
     * non-numeric input throws.
     */
    public static String changeCommerNumeric(String x) {
        double num = Double.parseDouble(x);
        DecimalFormat df = new DecimalFormat("#,##0");
        String res = df.format(num);
        return res;
    }
}
