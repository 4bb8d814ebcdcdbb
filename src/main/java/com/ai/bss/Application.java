/*
 * main passes its arguments to SpringApplication.run, so command-line options such as
 * --spring.datasource.url override the configured properties at start.
 */
package com.ai.bss;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the service; scans the beans, entities and repositories of every com.ai.bss package.
 */
@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
