/*
 * Builds a horizontal panel with a source list on the left, a column of five buttons in the middle
 * and a target list on the right, and moves string entries between the lists either with the
 * buttons or by dragging a multi-row selection from one list onto the other. The fields value and
 * value2 are kept pointing at the current item lists of listviewA and listviewB, and the button
 * methods and drop handlers edit the lists only through those fields, read at call time. Drag
 * gestures carry the selected strings on the dragboard under one shared custom data format; the
 * receiving list appends them and then removes equal strings from the other list. The left list
 * starts from originData, the reset button reloads it, and getSelectedItems reports what ended up
 * on the right.
 */
package com.lorsanex.fx.displayui;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.effect.BlendMode;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Both constructors build the same widgets and handlers; they differ only in where the left list's
 * starting entries come from, so a change to the wiring has to be made in both.
 */
public class DragNDropPanel extends HBox {
    private VBox leftV, centerV, rightV;
    private Label leftL, centerL, rightL;
    /**
     * Public so callers can reach the list views directly; listviewA is the source side and
     * listviewB the chosen side in every handler below.
     */
    public ListView<String> listviewA, listviewB;
    public Button btnLeft, btnRight, btnBelow, btnUp, btnOrigin;

    /**
     * Aliases of listviewA's and listviewB's item lists. Whenever a list view gets a new items
     * list, the matching field has to be reassigned with it, or the buttons and drop handlers
     * would edit a list that is no longer on screen.
     */
    public ObservableList<String> value, value2;
    /**
     * Entries that toOrigin restores; the one-argument constructor stores the caller's array
     * itself, so later changes to that array show up on the next reset.
     */
    public String[] originData;

    /**
     * One static instance shared by every panel, because JavaFX rejects creating a second
     * DataFormat with an identifier that is already registered, so building it per panel would
     * fail once a second panel is made.
     */
    private static final DataFormat listDataFormat = new DataFormat("xxxx"); 

    public DragNDropPanel() {
        this.setSpacing(10);

        listviewA = new ListView<String>();
        listviewB = new ListView<String>();

        leftL = new Label("선택대상");
        centerL = new Label("조작버튼");
        rightL = new Label("선택된것");
        leftV = new VBox();
        leftV.getChildren().addAll(leftL, listviewA);
        rightV = new VBox();
        rightV.getChildren().addAll(rightL, listviewB);

        btnLeft = new Button("\u25C0");
        btnLeft.setPrefSize(100, 30);
        btnRight = new Button("\u25B6");
        btnRight.setPrefSize(100, 30);
        btnBelow = new Button("\u25BC");
        btnBelow.setPrefSize(100, 30);
        btnUp = new Button("\u25B2");
        btnUp.setPrefSize(100, 30);
        btnOrigin = new Button("\u25A0");
        btnOrigin.setPrefSize(100, 30);

        // The lambdas only forward the event; none of the target methods reads it.
        btnLeft.setOnAction(event -> {toLeft(event);});
        btnRight.setOnAction(event -> {toRight(event);});
        btnBelow.setOnAction(event -> {toBelow(event);});
        btnUp.setOnAction(event -> {toUp(event);});
        btnOrigin.setOnAction(event -> {toOrigin(event);});

        centerV = new VBox();
        centerV.getChildren().addAll(centerL, btnLeft, btnRight, btnBelow, btnUp, btnOrigin);

        // Taken while both lists are still empty; value is taken again at the end of the
        // constructor once listviewA gets its real items, while value2 keeps this list until
        // toOrigin replaces it.
        value = listviewA.getItems();
        value2 = listviewB.getItems();

        this.getChildren().addAll(leftV, centerV, rightV);

        // MULTIPLE lets a drag or a left/right button move several rows at once; the up and down
        // buttons still move just one.
        listviewA.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        listviewB.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        listviewA.setOnDragDetected(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                System.out.println("setOnDragDetected");

                /* drag was detected, start a drag-and-drop gesture*/
                Dragboard dragBoard = listviewA.startDragAndDrop(TransferMode.MOVE);

                /* put the selected items on the dragboard */
                ClipboardContent content = new ClipboardContent();
                // Copied into an ArrayList so the dragboard holds a serializable snapshot of the
                // rows rather than the live selection view, which changes as soon as the drop
                // removes rows from this list.
                content.put(listDataFormat, new ArrayList<String>(listviewA.getSelectionModel().getSelectedItems()));
                dragBoard.setContent(content);
            }
        });

        listviewB.setOnDragOver(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragOver");
                // Accepting MOVE is what lets a drop land here, so it is accepted only for rows
                // dragged from the other list.
                if (dragEvent.getGestureSource() == listviewA && dragEvent.getDragboard().hasContent(listDataFormat))
                    dragEvent.acceptTransferModes(TransferMode.MOVE);
            }
        });
        
        listviewB.setOnDragEntered(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragEntered");
                /* the drag-and-drop gesture entered the target */
                /* show to the user that it is an actual gesture target */
                listviewB.setBlendMode(BlendMode.DIFFERENCE);
            }
        });
        
        listviewB.setOnDragExited(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragExited");
                /* mouse moved away, remove the graphical cues */
                listviewB.setBlendMode(null);
            }
        });
        
        listviewB.setOnDragDropped(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                /* data dropped */
                List<String> items = (List<String>)dragEvent.getDragboard().getContent(listDataFormat);
                // items is whatever list the dragging side put under listDataFormat. It is added
                // here first. Removal from the left list is by equals and takes the first match,
                // so with duplicate strings it can remove a different row than the one dragged.
                listviewB.getItems().addAll(items);
                for (String x: items) {
                    value.remove(x);
                }

                // Completion is reported after both lists are updated; the source-side removal
                // already happens in this handler, so the drag-done handlers have nothing left to
                // do but log.
                System.out.println("setOnDragDropped! remains: "+value.size());
                dragEvent.setDropCompleted(true);
            }
        });
        
        // Only logs; the rows were already taken out of listviewA by the drop handler on
        // listviewB.
        listviewA.setOnDragDone(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragDone");
                /* the drag-and-drop gesture ended */
            }
        });
        
        // Mirror of the left list's drag start, so rows can also be dragged back from right to
        // left.
        listviewB.setOnDragDetected(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                System.out.println("setOnDragDetected");

                /* drag was detected, start a drag-and-drop gesture*/
                Dragboard dragBoard = listviewB.startDragAndDrop(TransferMode.MOVE);

                /* put the selected items on the dragboard */
                ClipboardContent content = new ClipboardContent();
                content.put(listDataFormat, new ArrayList<String>(listviewB.getSelectionModel().getSelectedItems()));
                dragBoard.setContent(content);
            }
        });

        listviewA.setOnDragOver(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragOver");
                // Mirror of the right list's rule: only drops that start in listviewB and carry
                // the panel's format are accepted, so dragging within one list or from outside the
                // panel is refused.
                if (dragEvent.getGestureSource() == listviewB && dragEvent.getDragboard().hasContent(listDataFormat))
                    dragEvent.acceptTransferModes(TransferMode.MOVE);
            }
        });
        
        listviewA.setOnDragEntered(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragEntered");
                /* the drag-and-drop gesture entered the target */
                /* show to the user that it is an actual gesture target */
                listviewA.setBlendMode(BlendMode.DIFFERENCE);
            }
        });
            
        listviewA.setOnDragExited(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragExited");
                /* mouse moved away, remove the graphical cues */
                listviewA.setBlendMode(null);
            }
        });
        
        listviewA.setOnDragDropped(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                /* data dropped */
                List<String> items = (List<String>)dragEvent.getDragboard().getContent(listDataFormat);
                // Same add-then-remove order as the right list's drop, with value2 as the list
                // that loses the rows; removal again matches by equals and takes the first equal
                // entry per string.
                listviewA.getItems().addAll(items);
                for (String x: items) {
                    value2.remove(x);
                }

                System.out.println("setOnDragDropped! remains: "+value2.size());
                dragEvent.setDropCompleted(true);
            }
        });
        
        listviewB.setOnDragDone(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragDone");
                /* the drag-and-drop gesture ended */
            }
        });
        
        // Built-in default entries: eleven fixed strings, also kept as originData for the reset
        // button.
        originData = new String[] {"이승만", "윤보선", "박정희", "최규하", "전두환", "노태우","김영삼",
                "김대중", "노무현", "이명박", "박근혜"};
        // setItems installs a new list built from the array, replacing the empty one aliased
        // earlier, so value has to be taken again on the next line.
        listviewA.setItems(FXCollections.observableArrayList(originData));
        value = listviewA.getItems();
    }

    /**
     * Same construction as the no-argument constructor, except that the left list and the reset
     * data come from the caller's array instead of the built-in defaults.
     */
    public DragNDropPanel(String[] originData) {
        this.setSpacing(10);

        listviewA = new ListView<String>();
        listviewB = new ListView<String>();

        leftL = new Label("선택대상");
        centerL = new Label("조작버튼");
        rightL = new Label("선택된것");
        leftV = new VBox();
        leftV.getChildren().addAll(leftL, listviewA);
        rightV = new VBox();
        rightV.getChildren().addAll(rightL, listviewB);

        btnLeft = new Button("\u25C0");
        btnLeft.setPrefSize(100, 30);
        btnRight = new Button("\u25B6");
        btnRight.setPrefSize(100, 30);
        btnBelow = new Button("\u25BC");
        btnBelow.setPrefSize(100, 30);
        btnUp = new Button("\u25B2");
        btnUp.setPrefSize(100, 30);
        btnOrigin = new Button("\u25A0");
        btnOrigin.setPrefSize(100, 30);

        btnLeft.setOnAction(event -> {toLeft(event);});
        btnRight.setOnAction(event -> {toRight(event);});
        btnBelow.setOnAction(event -> {toBelow(event);});
        btnUp.setOnAction(event -> {toUp(event);});
        btnOrigin.setOnAction(event -> {toOrigin(event);});

        centerV = new VBox();
        centerV.getChildren().addAll(centerL, btnLeft, btnRight, btnBelow, btnUp, btnOrigin);

        value = listviewA.getItems();
        value2 = listviewB.getItems();

        this.getChildren().addAll(leftV, centerV, rightV);

        listviewA.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        listviewB.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // The drag-and-drop wiring below repeats the no-argument constructor's handlers exactly.
        listviewA.setOnDragDetected(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                System.out.println("setOnDragDetected");

                /* drag was detected, start a drag-and-drop gesture*/
                Dragboard dragBoard = listviewA.startDragAndDrop(TransferMode.MOVE);

                /* put the selected items on the dragboard */
                ClipboardContent content = new ClipboardContent();
                content.put(listDataFormat, new ArrayList<String>(listviewA.getSelectionModel().getSelectedItems()));
                dragBoard.setContent(content);
            }
        });

        listviewB.setOnDragOver(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragOver");
                if (dragEvent.getGestureSource() == listviewA && dragEvent.getDragboard().hasContent(listDataFormat))
                    dragEvent.acceptTransferModes(TransferMode.MOVE);
            }
        });
        
        listviewB.setOnDragEntered(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragEntered");
                /* the drag-and-drop gesture entered the target */
                /* show to the user that it is an actual gesture target */
                listviewB.setBlendMode(BlendMode.DIFFERENCE);
            }
        });
        
        listviewB.setOnDragExited(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragExited");
                /* mouse moved away, remove the graphical cues */
                listviewB.setBlendMode(null);
            }
        });
        
        listviewB.setOnDragDropped(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                /* data dropped */
                List<String> items = (List<String>)dragEvent.getDragboard().getContent(listDataFormat);
                listviewB.getItems().addAll(items);
                for (String x: items) {
                    value.remove(x);
                }

                System.out.println("setOnDragDropped! remains: "+value.size());
                dragEvent.setDropCompleted(true);
            }
        });
        
        listviewA.setOnDragDone(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragDone");
                /* the drag-and-drop gesture ended */
            }
        });
        
        listviewB.setOnDragDetected(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                System.out.println("setOnDragDetected");

                /* drag was detected, start a drag-and-drop gesture*/
                Dragboard dragBoard = listviewB.startDragAndDrop(TransferMode.MOVE);

                /* put the selected items on the dragboard */
                ClipboardContent content = new ClipboardContent();
                content.put(listDataFormat, new ArrayList<String>(listviewB.getSelectionModel().getSelectedItems()));
                dragBoard.setContent(content);
            }
        });

        listviewA.setOnDragOver(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragOver");
                if (dragEvent.getGestureSource() == listviewB && dragEvent.getDragboard().hasContent(listDataFormat))
                    dragEvent.acceptTransferModes(TransferMode.MOVE);
            }
        });
        
        listviewA.setOnDragEntered(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragEntered");
                /* the drag-and-drop gesture entered the target */
                /* show to the user that it is an actual gesture target */
                listviewA.setBlendMode(BlendMode.DIFFERENCE);
            }
        });
            
        listviewA.setOnDragExited(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragExited");
                /* mouse moved away, remove the graphical cues */
                listviewA.setBlendMode(null);
            }
        });
        
        listviewA.setOnDragDropped(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                /* data dropped */
                List<String> items = (List<String>)dragEvent.getDragboard().getContent(listDataFormat);
                listviewA.getItems().addAll(items);
                for (String x: items) {
                    value2.remove(x);
                }

                System.out.println("setOnDragDropped! remains: "+value2.size());
                dragEvent.setDropCompleted(true);
            }
        });
        
        listviewB.setOnDragDone(new EventHandler <DragEvent>() {
            public void handle(DragEvent dragEvent) {
                System.out.println("setOnDragDone");
                /* the drag-and-drop gesture ended */
            }
        });
        
        // Stored by reference, not copied; observableArrayList on the next line builds its own
        // list from the elements, so moving or reordering rows in the panel does not change the
        // array.
        this.originData = originData;
        listviewA.setItems(FXCollections.observableArrayList(originData));
        // Re-taken because setItems just replaced the items list aliased earlier in this
        // constructor.
        value = listviewA.getItems();
    }

    /**
     * Appends the left list's selected rows to the right list, then removes from the left every
     * entry equal to any entry now on the right. For example, with left [a, b, a] and an empty
     * right, selecting the first a leaves the left as [b], because removeAll drops both copies.
     */
    void toRight(ActionEvent event) {
        value2.addAll(listviewA.getSelectionModel().getSelectedItems());
        value.removeAll(value2);
        listviewA.getSelectionModel().clearSelection();
    }

    /**
     * Moves the right list's selected rows to the end of the left list; removeAll drops every
     * right-side entry equal to a selected one, then the selection is cleared.
     */
    void toLeft(ActionEvent event) {
        value.addAll(listviewB.getSelectionModel().getSelectedItems());
        value2.removeAll(listviewB.getSelectionModel().getSelectedItems());
        listviewB.getSelectionModel().clearSelection();
    }

    /**
     * Moves the single row reported by getSelectedIndex down one place and reselects it; with
     * several rows selected only that row moves. The selection is cleared before the bounds check,
     * so a press with nothing selected, or on the last row, only clears it.
     */
    void toBelow(ActionEvent event) {
        String x = listviewA.getSelectionModel().getSelectedItem();
        int index = listviewA.getSelectionModel().getSelectedIndex();
        listviewA.getSelectionModel().clearSelection();
        // index is -1 when nothing is selected. Example with 5 rows: index 3 is removed and
        // reinserted at 4; index 4 fails because 4 < 4 is false.
        if (index < value.size()-1 && index >=0) { 
            value.remove(index);
            value.add(index+1,x);
            listviewA.getSelectionModel().select(index+1);
        }
    }

    /**
     * Upward counterpart of toBelow, with the same single-row behaviour and the same clearing of
     * the selection before the check.
     */
    void toUp(ActionEvent event) {
        String x = listviewA.getSelectionModel().getSelectedItem();
        int index = listviewA.getSelectionModel().getSelectedIndex();
        listviewA.getSelectionModel().clearSelection();
        // Covers both no selection (-1) and the first row (0); otherwise, for example, index 2 is
        // removed and reinserted at 1.
        if (index <= 0) {
            return;
        }
        else {
            value.remove(index);
            value.add(index-1, x);
            listviewA.getSelectionModel().select(index-1);
        }
    }

    /**
     * Discards every move and reorder by giving both views fresh lists: the left rebuilt from
     * originData, the right empty. The fields are reassigned together with setItems, so the
     * handlers, which read them at call time, keep editing the lists on screen.
     */
    void toOrigin(ActionEvent event) {
        value = FXCollections.observableArrayList(originData);
        listviewA.setItems(value);
        value2 = FXCollections.observableArrayList();
        listviewB.setItems(value2);
    }

    /**
     * Copies the right list into a new array in display order; an empty right list gives a
     * zero-length array.
     */
    public String[] getSelectedItems() {
        String[] selectedItems = new String[value2.size()];
        for (int i=0; i<value2.size(); i++) {
            selectedItems[i] = value2.get(i);
        }
        return selectedItems;
    }
}
