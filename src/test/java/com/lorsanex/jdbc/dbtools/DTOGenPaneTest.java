/*
 * Drives the VO generator pane through its steps. It connects with the "h2" settings, moves DEPT
 * into the panel's right-hand list and presses Create. It then checks the generated source for a
 * class implementing I4Tableview with a String field, a getter and a setter for each column.
 * user.dir points to a gen subfolder while the pane runs and is restored in finally, even if an
 * assertion fails.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.TestDb;
import com.lorsanex.fx.displayui.DragNDropPanel;

public class DTOGenPaneTest {

    @Test
    public void connectListsTablesAndCreateGeneratesVo() throws Exception {
        TestDb.reset();
        String userDir = System.getProperty("user.dir");
        // the engine writes under user.dir: keep it inside the build folder
        System.setProperty("user.dir", new File(userDir, "gen").getAbsolutePath());
        try {
            FxTest.run(() -> {
                DTOGenPane pane = new DTOGenPane();
                // The first text field in the pane takes the settings name.
                TextField config = (TextField) pane.lookup(".text-field");
                config.setText("h2");
                FxTest.button(pane, "Connect").fire();
                DragNDropPanel ddp = null;
                // The drag-and-drop panel is found by type among the pane's direct children.
                for (Node n : pane.getChildren()) if (n instanceof DragNDropPanel) ddp = (DragNDropPanel) n;
                assertTrue(ddp.listviewA.getItems().contains("DEPT"));

                ddp.listviewA.getSelectionModel().select("DEPT");
                // btnRight moves the selected table into the list that Create generates from.
                ddp.btnRight.fire();
                FxTest.button(pane, "Create").fire();
                String code = ((TextArea) pane.lookup(".text-area")).getText();
                assertFalse(code.contains("package ;")); // no package name: the default package
                // The double spaces in the expected strings are matched exactly as written.
                assertTrue(code.contains("public class Dept  implements I4Tableview<Dept>"));
                for (String col : new String[] {"deptno", "dname", "budget", "opened"}) {
                    // The column name with its first letter upper-cased gives the accessor suffix,
                    // so deptno becomes getDeptno and setDeptno.
                    String m = Character.toUpperCase(col.charAt(0)) + col.substring(1);
                    assertTrue(code.contains("private String " + col + ";"));
                    assertTrue(code.contains("public  String get" + m + "()"));
                    assertTrue(code.contains("public  void set" + m + "(String str)"));
                }
            });
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
