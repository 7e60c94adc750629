/*
 * Holds one int cartnum, which reads 0 until setCartnum is called.
 */
package com.tortavia.xr.bean;

public class CarNum {
    private int cartnum ;

    public int getCartnum() {
        return cartnum;
    }

    public void setCartnum(int cartnum) {
        this.cartnum = cartnum;
    }
}
