import com.lorsanex.fx.inputui.BorderPane4Single2;
import com.lorsanex.fx.inputui.I4Tableview;
import com.lorsanex.jdbc.dbtools.ADao;
import com.lorsanex.jdbc.dbtools.ConnFactory;
import com.lorsanex.jdbc.dbtools.DBTable;
import com.lorsanex.jdbc.dbtools.TableCol;

import java.sql.Connection;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/** A caller of the library: a VO, its DAO (fed by Dept_SQL.sql) and the single-table CRUD screen. */
public class Example extends Application {

    @DBTable(name = "DEPT")
    public static class Dept implements I4Tableview<Dept> {
        @TableCol(ignore = true)
        private static final long serialVersionUID = 1L;
        @TableCol(primaryKey = true)
        private String deptno;
        private String dname;
        private String loc;

        public String getDeptno() { return deptno; }
        public String getDname() { return dname; }
        public String getLoc() { return loc; }

        public void setData(String... data) { deptno = data[0]; dname = data[1]; loc = data[2]; }
        public String getValue(int index) { return new String[] {deptno, dname, loc}[index]; }
        public int compare(Dept o1, Dept o2) { return o1.deptno.compareTo(o2.deptno); }
        public String toString() { return deptno; }
    }

    public static class DeptDao extends ADao<Dept, String> {
        public DeptDao() { super(Dept.class); setSqlMap(); }
    }

    @Override
    public void start(Stage stage) throws Exception {
        try (Connection conn = new ConnFactory().getConnection()) {
            conn.createStatement().execute("CREATE TABLE IF NOT EXISTS DEPT "
                    + "(DEPTNO VARCHAR2(10) PRIMARY KEY, DNAME VARCHAR2(20), LOC VARCHAR2(20))");
        }
        stage.setScene(new Scene(new BorderPane4Single2<Dept>(Dept.class, new DeptDao(), 0, stage)));
        stage.setTitle("Dept");
        stage.show();
    }

    public static void main(String[] args) {
        Application.launch(Example.class, args);
    }
}
