package com.lorvemex.task.web;

import com.lorvemex.core.executor.LifecycleException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.coreUI.processes.UIActionRunner;
import com.lorvemex.task.TaskEventDispatcher;
import com.lorvemex.task.action.ScheduleTaskActivationAction;
import com.lorvemex.task.deadline.TaskDeadlineController;
import com.lorvemex.task.manager.TaskActivationController;
import com.lorvemex.task.registry.TaskRegistry;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.engine.ServiceLifeCycle;

/**
 * The task module's start, run by Axis2 when the TaskManager service is deployed: loads the task definitions of
 * the data home, starts the event dispatcher, the activation and deadline controllers, and runs the activation
 * action every activation interval.
 */
public class TaskManagerServiceLifeCycle implements ServiceLifeCycle {

   private static Logger logger = Logger.getLogger(TaskManagerServiceLifeCycle.class);

   /** The setting (and action input) of the seconds between two runs of the activation action. */
   private static final String ACTIVATION_INTERVAL = "lorvemex.task.ActivationLoadInterval";

   /** True once the activation and deadline controllers have been started. */
   private static final AtomicBoolean started = new AtomicBoolean(false);

   /** Runs the activation action. */
   private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
      final Thread thread = new Thread(r, "TaskActivationLoader");
      thread.setDaemon(true);
      return thread;
   });

   /** The periodic runs of the activation action of the latest deployment. */
   private static ScheduledFuture<?> activationLoader;

   @Override
   public void startUp(final ConfigurationContext configContext, final AxisService service) {
      // The file registry of the data home becomes the default task registry.
      new TaskRegistry(null);
      // The dispatcher starts itself when first touched.
      TaskEventDispatcher.getInstance();
      // The controllers start once per JVM; the activation action then runs every interval, as the platform's
      // scheduler would (a new deployment runs it at its own interval instead).
      if (started.compareAndSet(false, true)) {
         try {
            TaskActivationController.getInstance().init();
            TaskActivationController.getInstance().start();
            TaskDeadlineController.getInstance().init();
            TaskDeadlineController.getInstance().start();
         } catch (LifecycleException e) {
            started.set(false);
            logger.log(1000, "Failed to start the task controllers", e);
         }
      }
      final String interval = PropertyRegistry.getCoreConfigs().getProperty(ACTIVATION_INTERVAL, "60").trim();
      if (activationLoader != null) {
         activationLoader.cancel(false);
      }
      activationLoader = scheduler.scheduleWithFixedDelay(() -> {
         try {
            UIActionRunner.run(ScheduleTaskActivationAction.class.getName(),
                  Collections.singletonMap(ACTIVATION_INTERVAL, interval));
         } catch (Exception e) {
            logger.log(1000, "Failed to schedule task activations", e);
         }
      }, 0, Long.parseLong(interval), TimeUnit.SECONDS);
      logger.log(600, "Task module started for service " + service.getName());
   }

   @Override
   public void shutDown(final ConfigurationContext configContext, final AxisService service) {
      if (activationLoader != null) {
         activationLoader.cancel(false);
         activationLoader = null;
      }
      logger.log(600, "Task module stopped for service " + service.getName());
   }
}
