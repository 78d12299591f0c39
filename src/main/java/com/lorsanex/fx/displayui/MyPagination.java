/*
 * Splits a list of nodes into pages of perPage items, each page a scrolling vertical stack, and
 * shows them in a Pagination control. refresh recomputes the page count and installs the page
 * factory. It must be called again after the list changes, because no listener is attached.
 */
package com.lorsanex.fx.displayui;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Pagination;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

public class MyPagination<T extends Node> extends Pagination {

    private int perPage;
    private ObservableList<T> data;
    private String borderColor;

    public MyPagination() {

    }

    public MyPagination(int perPage,String borderColor ,ObservableList<T> data) {
        this.perPage = perPage;
        this.borderColor = borderColor;
        this.data = data;
    refresh();
    }
 public MyPagination(int perPage ,ObservableList<T> data) {
        this.perPage = perPage;
        this.borderColor = null;
        this.data = data;
        refresh();
    }
    private ScrollPane createPage(int pageIndex) {
        VBox box = new VBox(5);
        int page = pageIndex * perPage;
        int endRow = page+perPage;
        // Clamps the last page, so page index 2 of 23 items shows items 20 to 22.
        if(endRow>data.size()){
        endRow = data.size();
        }
        for (int i = page; i < endRow; i++) {
            // A Node has only one parent, so adding an item here removes it from any earlier page
            // box that held it.
            box.getChildren().addAll(data.get(i));
        }
        return new ScrollPane(box);
    }
    public void refresh(){
        // Rounds up: 23 items at 10 per page give 2 full pages plus 1 for the remainder, 3 in all.
        // perPage must be positive.
        int pages = data.size() / perPage;
        if (data.size() % perPage != 0) {
            pages++;
        }
        setPageCount(pages);
        setStyle(new StringBuilder("-fx-border-color:").append(borderColor).append(";").toString());
        setPageFactory(new Callback<Integer, Node>() {
            @Override
            public Node call(Integer pageIndex) {
                return createPage(pageIndex);
            }
        });
    
    }
}
