/*
 * Reads a value class's declared fields through reflection and filters them by their TableCol
 * annotation, either returning the kept fields or turning each one into a MyInputUnit. Both
 * methods keep unannotated fields and drop annotated ones that are marked ignore or named
 * serialVersionUID.
 */
package com.lorsanex.fx.displayui;

import com.lorsanex.fx.inputui.MyInputUnit;
import com.lorsanex.jdbc.dbtools.TableCol;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ETCTools {
    /**
     * An unannotated field named serialVersionUID is kept, because the name check applies only in
     * the annotated branch. The order follows getDeclaredFields, which reflection does not promise
     * to match source order.
     */
    public static Field[] getValidateFields(Class voClass) {
        Field[] fields = voClass.getDeclaredFields();
        ArrayList<Field> list = new ArrayList<>();

        for (int i=0; i<fields.length; i++) {
            TableCol tc = fields[i].getAnnotation(TableCol.class);
            if (tc == null)
                list.add(fields[i]);
            else if (!tc.ignore() && !fields[i].getName().equals("serialVersionUID"))
                list.add(fields[i]);
        }
        Field[] result = new Field[list.size()];
        for (int i=0; i<list.size(); i++) {
            result[i] = list.get(i);
        }

        return result;
    }

    public static List<MyInputUnit> getInputUnits(Class voClass) {
        ArrayList<MyInputUnit> list = new ArrayList<>();

        Field[] fields = voClass.getDeclaredFields();
        for (int i=0; i<fields.length; i++) {
            TableCol tc = fields[i].getAnnotation(TableCol.class);
            boolean isDate = false, isForeign = false;
            String refTableName="", refFieldName="";
            MyInputUnit unit = null;
            if (tc != null) {
                if (!tc.ignore() && !fields[i].getName().equals("serialVersionUID")) {
                    // Exact, case-sensitive match on the annotation's type string.
                    if (tc.type().equals("DATE")) isDate = true;
                    if (tc.foreignKey()) {
                        isForeign = true;
                        // "table(field)" -> "table,field"
                        String targetStr = tc.foreignRefferences().replace("(",",");
                        targetStr = targetStr.replace(")","").trim();
                        // For example "dept(id)" becomes "dept,id" and splits into dept and id. A
                        // value without the parenthesis gives a single part, and reading strs[1]
                        // then throws ArrayIndexOutOfBoundsException.
                        String[] strs = targetStr.split(",");
                        refTableName = strs[0];
                        refFieldName = strs[1];
                    }
                }
                else continue;
            }

            // Unannotated fields also reach this line and get a plain unit with empty reference
            // names.
            unit = new MyInputUnit(fields[i].getName(), isDate, isForeign);
            unit.refTableName = refTableName;
            unit.refField = refFieldName;
            unit.textField.setPromptText(fields[i].getName());
            list.add(unit);
        }

        return list;
    }
}
