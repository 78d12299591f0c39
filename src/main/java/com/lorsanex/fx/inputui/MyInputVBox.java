/*
 * Base form that asks ETCTools for one MyInputUnit per field of a class. Each label and text box
 * is sized to the given widths, 80 and 200 by default, and the label text becomes the prompt.
 * Units flagged as date get a DatePicker, and foreign ones a ComboBox, appended to their own row.
 * Both arrays are indexed like inputUnits and hold null where a unit lacks the flag. Subclasses
 * place the units on screen.
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.fx.displayui.ETCTools;

import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public abstract class MyInputVBox<T extends I4Tableview> extends VBox {

    public MyInputUnit[] inputUnits;
    public MyCRUDButtons crudBtns;

    public int maxLabelSize, maxColumnSize;
    public ScrollPane scroll = new ScrollPane();
    public VBox subVBox = new VBox();
    public DatePicker[] datePickers;
    public ComboBox[] comboBoxes;
    public String tempStr;
    public TextField tempTextField;
    public Label lblTitle = null;

    public MyInputVBox(Class clazz) {
        this(clazz, 80, 200);
    }

    public MyInputVBox(Class clazz, int maxLabelSize, int maxColumnSize) {
        crudBtns = new MyCRUDButtons();
        this.maxLabelSize = maxLabelSize;
        this.maxColumnSize = maxColumnSize;
        List<MyInputUnit> list = ETCTools.getInputUnits(clazz);

        int validateFieldsNum = list.size();
        inputUnits = new MyInputUnit[validateFieldsNum];
        datePickers = new DatePicker[validateFieldsNum];
        comboBoxes = new ComboBox[validateFieldsNum];

        for (int i = 0; i < validateFieldsNum; i++) {
            inputUnits[i] = list.get(i);
            inputUnits[i].label.setPrefWidth(maxLabelSize);
            inputUnits[i].textField.setPrefWidth(maxColumnSize);
            // The prompt repeats the label, e.g. a column "name" gives the prompt "NAME:".
            inputUnits[i].textField.setPromptText(inputUnits[i].label.getText());
            if (inputUnits[i].isDate) {
                System.out.println("date 필드 有");
                datePickers[i] = new DatePicker();
                inputUnits[i].getChildren().addAll(datePickers[i]);
            }
            if (inputUnits[i].isForeign) {
                System.out.println("foreign 필드 有");
                comboBoxes[i] = new ComboBox();
                inputUnits[i].getChildren().addAll(comboBoxes[i]);
            }

        }//for
    }

    /**
     * An out-of-range index returns null instead of throwing, while setText below throws for the
     * same index.
     */
    public String getText(int x) {
        String res = null;
        try {
            res = inputUnits[x].textField.getText();
        } catch (Exception e) {
            return null;
        }
        return res;
    }

    public void setText(int x, String str) {
        inputUnits[x].textField.setText(str);
    }

    public void setTextFieldWidth(TextField x, double w) {
        x.setPrefWidth(w);
    }

    public void setLabelWidth(Label x, double w) {
        x.setPrefWidth(w);
    }

}
