/*
 * A product as parsed from the backend, with id, price and features, plus a selection flag that
 * belongs to the UI.
 */
package com.ly.tool.net.common.vo;

import java.math.BigDecimal;
import java.util.List;

/** A product on sale (GET api/user/products); checked is this screen's selection. */
public class ProductVO {
    private long id;
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;
    /**
     * transient makes Gson skip this field both ways, so every parsed product starts unchecked.
     */
    private transient boolean checked;

    public long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
