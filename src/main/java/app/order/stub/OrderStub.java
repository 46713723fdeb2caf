/*
 * Declares an empty public class with no fields or methods.
 */
package app.order.stub;

public class OrderStub
{
}
