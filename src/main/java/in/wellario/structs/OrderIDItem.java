/*
 * Immutable holder for one order reply. All four values are set by the constructor and only read
 * afterwards, with the download url exposed through getuRL.
 */
package in.wellario.structs;

/**
 * The backend's answer to an order: its result, the order id, the comic's download url and the
 * error value.
 */
public class OrderIDItem {
    private final String result;
    private final String orderID;
    private final String uRL;
    private final String errorMessage;

    public OrderIDItem(String result, String orderID, String uRL, String errorMessage) {
        this.result = result;
        this.orderID = orderID;
        this.uRL = uRL;
        this.errorMessage = errorMessage;
    }

    public String getResult() {
        return result;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getuRL() {
        return uRL;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
