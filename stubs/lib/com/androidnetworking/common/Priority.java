// Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves here.
// Request priority: among requests waiting for a worker thread, higher ones are started first.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
