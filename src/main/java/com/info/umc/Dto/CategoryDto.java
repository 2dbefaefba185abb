/*
 * Mutable pair of a category id and a category name, both unchecked strings that stay null until
 * their setter is called.
 */
package com.info.umc.Dto;

public class CategoryDto {
    private String CategoryId;

    private String CategoryName;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
