/*
 * Serializable description of one form field as the server sends it, with every flag and code held
 * as a string. The form screen switches on type to pick the element kind, treats readonly "0" as
 * editable and required "1" as mandatory. At submit time it takes each element's bean and writes
 * it back into the field's container before upload.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FormElementsBean implements Serializable{
    public String id;
    public String readonly;
    public String defaultValue;
    /**
     * Choices offered by chooser fields; selectedItems holds the picked ones and has its own
     * getter and setter.
     */
    public ArrayList<String> items;
    public ArrayList<String> selectedItems;
    public String label;
    public String level;
    public String orderNo;
    public String remarks;
    public String required;
    public String searchable;
    /**
     * Compared against string codes such as "1" or "8", never parsed as a number.
     */
    public String type;
    /**
     * Declared with a wildcard element type, so callers must cast whatever they read from it.
     */
    public ArrayList<?> optionalObjectList;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public String getLabel() {
        return label;
    }

    public String getLevel() {
        return level;
    }

    public ArrayList<?> getOptionalObjectList() {
        return optionalObjectList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReadonly() {
        return readonly;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRequired() {
        return required;
    }

    public String getSearchable() {
        return searchable;
    }


    public String getType() {
        return type;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setSearchable(String searchable) {
        this.searchable = searchable;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOptionalObjectList(ArrayList<?> optionalObjectList) {
        this.optionalObjectList = optionalObjectList;
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(ArrayList<String> selectedItems) {
        this.selectedItems = selectedItems;
    }
}
