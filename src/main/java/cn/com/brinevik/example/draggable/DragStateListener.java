/*
 * Declares no methods, so implementing it only marks a type.
 */
package cn.com.brinevik.example.draggable;

public interface DragStateListener {
}
