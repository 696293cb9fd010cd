package com.ixlazo.qmpgesture.model;

import java.util.List;

/**
 * The "price" channel value: the VIP periods on sale.
 */
public class PriceBean {

    private List<PricesBean> prices;

    public List<PricesBean> getPrices() {
        return prices;
    }

    /**
     * One period: id orders the list, price is in fen, time is the VIP time sent with the order.
     */
    public static class PricesBean {

        private int id;
        private String title;
        private String title2;
        private int price;
        private long time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public int getPrice() {
            return price;
        }

        public long getTime() {
            return time;
        }
    }
}
