/*
 * Holds four display strings: a title and a balance, each with its own description. They are set
 * through the constructor and changed through setters. The balance is kept as text, so no
 * arithmetic or formatting happens here.
 */
package app.com.d_doctor.items;

public class WalletItemBO {
    String title;
    String titledesc;
    String balance;
    String balanceDesc;

    /**
     * Stores the arguments exactly as given, in parameter order, with no null or format checks.
     */
    public WalletItemBO(String title, String titledesc, String balance, String balanceDesc) {
        this.title = title;
        this.titledesc = titledesc;
        this.balance = balance;
        this.balanceDesc = balanceDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitledesc() {
        return titledesc;
    }

    public void setTitledesc(String titledesc) {
        this.titledesc = titledesc;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalanceDesc() {
        return balanceDesc;
    }

    public void setBalanceDesc(String balanceDesc) {
        this.balanceDesc = balanceDesc;
    }
}
