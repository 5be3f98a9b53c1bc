package com.torlanix.data.model.brand;

/**
 * The shop's customized brand data: the title of its O2O banner and the code under which a
 * member's outer points are looked up (empty when the shop has none).
 */
public class CustomizeBrandData {
    public String Title;
    public String OuterPointCode;
}
