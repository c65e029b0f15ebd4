package kd.ebg.aqap.example;

import java.util.HashMap;

import kd.bos.context.RequestContext;
import kd.ebg.aqap.common.framework.task.DetailArchiveTask;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Does the platform's part: starts the module's Spring context, then runs the cleanup task as
 * the scheduler would.
 */
public class Start {

    public static void main(String[] args) {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            new DetailArchiveTask().execute(new RequestContext(), new HashMap<>());
        }
    }
}
